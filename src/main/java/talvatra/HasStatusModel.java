/*
 * Exposes the Monitor that serves as an object's status model.
 */
package talvatra;

public interface HasStatusModel {
    Monitor getStatusModel();
}
