/*
 * Fixed set of comparison states for an item. The private constructor means no values other than
 * these constants exist.
 */
package talvatra;

public final class ItemStatus {

    /**
     * equals is not overridden, so states compare by identity. toString gives the label, for
     * example CHANGED_EQUAL_BASE prints "changed-equal-base".
     */
    public static final ItemStatus EQUAL = new ItemStatus("equal");
    public static final ItemStatus CHANGED = new ItemStatus("changed");
    public static final ItemStatus CHANGED_EQUAL_BASE = new ItemStatus("changed-equal-base");
    public static final ItemStatus ADDED = new ItemStatus("added");
    public static final ItemStatus ADDED_EQUAL_BASE = new ItemStatus("added-equal-base");
    public static final ItemStatus REMOVED = new ItemStatus("removed");
    public static final ItemStatus REMOVED_EQUAL_BASE = new ItemStatus("removed-equal-base");
    public static final ItemStatus CONFLICTED = new ItemStatus("conflicted");

    private final String label;

    private ItemStatus(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
