package talvatra;

/**
 * Fixed set of row states with codes 0 to 3. getName returns the label, while toString returns the
 * internal name.
 */
public final class ChangeType3 implements Named {
    public static final ChangeType3 EQUAL = new ChangeType3("equl", "Equal", 0);
    public static final ChangeType3 ADDED = new ChangeType3("added", "Added", 1);
    public static final ChangeType3 REMOVED = new ChangeType3("removed", "Removed", 2);
    public static final ChangeType3 CHANGED = new ChangeType3("changed", "Changed", 3);
    private final String name;
    private final String label;
    private final int code;

    private ChangeType3(String name, String label, int code) {
        Guard.requireNonNull((Object)name);
        Guard.requireNonNull((Object)label);
        this.name = name;
        this.label = label;
        this.code = code;
    }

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
