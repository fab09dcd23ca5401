package talvatra;

/**
 * Column of each status in the status icon strips (files.png, directories.png).
 */
public final class StatusIconIndex {
    public static final int NORMAL = 0;
    public static final int UNCHANGED = NORMAL;
    public static final int IGNORED = 1;
    public static final int CONFLICT = 2;
    public static final int MERGED = 3;
    public static final int MISSING = 4;
    public static final int UNVERSIONED = 5;
    public static final int MODIFIED = 6;
    public static final int ADDED = 7;
    public static final int REMOVED = 8;
    public static final int DELETED = REMOVED;
    public static final int REPLACED = 9;
    public static final int COPIED = 10;
    public static final int HISTORY_SCHEDULED = 11;
    public static final int OBSTRUCTED = 12;
    public static final int INCOMPLETE = 13;
    public static final int REMOTE = 14;
    public static final int REPOSITORY_ONLY = REMOTE;
    public static final int CASE_CHANGED = 15;
    public static final int UNSCANNED = 16;

    private StatusIconIndex() {
    }
}
