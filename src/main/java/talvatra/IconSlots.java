package talvatra;

/**
 * Column of each revision kind in the revision tree's icon sheet (see RevisionKind).
 */
final class IconSlots {
    public static final int DEFAULT = 0;
    public static final int ERROR = 1;
    public static final int TRUNK = 2;
    public static final int BRANCH = 3;
    public static final int TAG = 4;
    public static final int INTERMEDIATE = 5;

    private IconSlots() {
    }
}
