package talvatra;

public interface ChangeReporter {
    /**
     * Reports a path addition together with its revision.
     */
    void reportAdded(String newPath, int movedFromRev);

    void reportRemoved(String oldPath, int movedToRev);

    void reportCopied(String newPath, String oldPath, int movedFromRev, int previousRev);

    void reportMoved(String newPath, String oldPath, int movedFromRev, int movedToRev);
}
