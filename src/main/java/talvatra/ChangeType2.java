package talvatra;

/**
 * The private constructor limits instances to the three constants, so they can be compared by
 * identity.
 */
public final class ChangeType2 implements Named {

    public static final ChangeType2 ADDED = new ChangeType2("added", "Added");
    public static final ChangeType2 REMOVED = new ChangeType2("removed", "Removed");
    public static final ChangeType2 CHANGED = new ChangeType2("changed", "Changed");

    private final String code;
    private final String label;

    private ChangeType2(String code, String label) {
        Guard.requireNonNull((Object) code);
        Guard.requireNonNull((Object) label);
        this.code = code;
        this.label = label;
    }

    /**
     * toString gives the code, while getName gives the display label.
     */
    public String toString() {
        return code;
    }

    public String getName() {
        return label;
    }
}
