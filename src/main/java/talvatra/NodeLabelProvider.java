/*
 * Maps a Handler3 node to a label string.
 */
package talvatra;

public interface NodeLabelProvider {
    String labelOf(Handler3 node);
}
