/*
 * Fixed set of three fragment change kinds. The private constructor rejects null and allows no
 * other instances. toString yields the lower-case code and getName the display label.
 */
package talvatra;

public final class FragmentChangeType implements Named {

    public static final FragmentChangeType ADDED = new FragmentChangeType("added", "Added");
    public static final FragmentChangeType REMOVED = new FragmentChangeType("removed", "Removed");
    public static final FragmentChangeType CHANGED = new FragmentChangeType("changed", "Changed");

    private final String code;
    private final String label;

    private FragmentChangeType(String code, String label) {
        Guard.requireNonNull((Object) code);
        Guard.requireNonNull((Object) label);
        this.code = code;
        this.label = label;
    }

    public String toString() {
        return code;
    }

    public String getName() {
        return label;
    }
}
