package talvatra;

/**
 * One entry of a sort history: a column and whether it is sorted in reverse.
 */
final class HistoryEntry {
    private final int revision;
    private final boolean obsolete;

    public HistoryEntry(int revision, boolean obsolete) {
        this.revision = revision;
        this.obsolete = obsolete;
    }

    public int getRevision() {
        return revision;
    }

    public boolean isObsolete() {
        return obsolete;
    }
}
