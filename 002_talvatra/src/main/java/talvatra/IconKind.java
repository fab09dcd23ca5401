package talvatra;

/**
 * Kind of an item in the commit selection, as shown by its icon.
 */
public final class IconKind extends NamedConstant {
    public static final IconKind NORMAL = new IconKind("normal");
    public static final IconKind ADDED = new IconKind("added");
    public static final IconKind MODIFIED = new IconKind("modified");
    public static final IconKind MISSING = new IconKind("missing");
    public static final IconKind CONFLICTED = new IconKind("conflicted");

    private static int count;
    private final int rank = count++;

    private IconKind(String name) {
        super(name);
    }

    /**
     * The declaration order: NORMAL 0 up to CONFLICTED 4.
     */
    public Integer getRank() {
        return new Integer(rank);
    }
}
