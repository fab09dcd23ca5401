/*
 * Fixed set of four comparison outcomes, each with a short name, a display label and a code from 0
 * to 3.
 */
package talvatra;

public final class ComparisonStatus implements Named {
    public static final ComparisonStatus EQUAL = new ComparisonStatus("equl", "Equal", 0);
    public static final ComparisonStatus ADDED = new ComparisonStatus("added", "Added", 1);
    public static final ComparisonStatus REMOVED = new ComparisonStatus("removed", "Removed", 2);
    public static final ComparisonStatus CHANGED = new ComparisonStatus("changed", "Changed", 3);
    private final String name;
    private final String label;
    private final int code;

    /**
     * A null name or label is rejected by Guard.
     */
    private ComparisonStatus(String name, String label, int code) {
        Guard.requireNonNull((Object)name);
        Guard.requireNonNull((Object)label);
        this.name = name;
        this.label = label;
        this.code = code;
    }

    /**
     * Returns the display label, not the short name; toString returns the short name.
     */
    public String getName() {
        return this.label;
    }

    public String toString() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }
}
