/*
 * Read-only view of an item's label, priority and enabled state.
 */
package talvatra;

public interface Labeled2 {
    String getLabel();

    int getPriority();

    boolean isEnabled();
}
