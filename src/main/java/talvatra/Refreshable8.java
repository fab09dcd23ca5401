/*
 * Single-method callback for anything that can be asked to refresh.
 */
package talvatra;

public interface Refreshable8 {
    void refresh();
}
