package talvatra;

/**
 * The working-copy format a scan found for a directory node; old (newer than the format older
 * Subversion clients read, 8) means a downgrade applies. -1 (not scanned) is not old.
 */
public final class DowngradeInfo {
    private final int format;

    public DowngradeInfo(int format) {
        this.format = format;
    }

    public boolean isOld() {
        return format > 8;
    }
}
