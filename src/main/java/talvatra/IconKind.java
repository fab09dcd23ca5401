package talvatra;

/**
 * Kind of an item in the commit selection, as shown by its icon.
 */
public final class IconKind extends NamedConstant {
    // The names the commit dialog's Change column shows, as IconResolver assigns the kinds: the
    // deletions, the additions, the copies and moves, the replacements, the modifications.
    public static final IconKind NORMAL = new IconKind("removed");
    public static final IconKind ADDED = new IconKind("added");
    public static final IconKind MODIFIED = new IconKind("copied");
    public static final IconKind MISSING = new IconKind("replaced");
    public static final IconKind CONFLICTED = new IconKind("modified");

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
