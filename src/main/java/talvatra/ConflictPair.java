/*
 * Records a pair of peer fragments from the left and right panes, with each fragment's start and
 * end marker positions in its pane's text tree and whether the pair is an addition, removal or
 * change. Everything is computed once in the constructor. isSame compares pairs by key identity
 * and these four positions only.
 */
package talvatra;

public final class ConflictPair {
    private final Object key;
    private final Fragment first;
    private final Fragment second;
    private final FragmentChangeType kind;
    private final int firstStart;
    private final int firstEnd;
    private final int secondStart;
    private final int secondEnd;

    public static boolean isSame(ConflictPair a, ConflictPair b) {
        if (b.key != a.key) return false;
        return b.firstStart == a.firstStart && b.firstEnd == a.firstEnd && b.secondStart == a.secondStart && b.secondEnd == a.secondEnd;
    }

    public ConflictPair(Object key, DualPaneController panes, Fragment first, Fragment second) {
        Guard.requireNonNull(key);
        Guard.requireNonNull(panes);
        Guard.requireNonNull(first);
        Guard.requireNonNull(second);
        // The two fragments must point at each other as peers.
        Guard.checkCondition(first.getPeer() == second);
        Guard.checkCondition(second.getPeer() == first);
        this.key = key;
        this.first = first;
        this.second = second;
        TextBlockRoot firstRoot = panes.getLeftTree().getRoot();
        this.firstStart = findStart(first, firstRoot);
        this.firstEnd = findEnd(first, firstRoot);
        TextBlockRoot secondRoot = panes.getRightTree().getRoot();
        this.secondStart = findStart(second, secondRoot);
        this.secondEnd = findEnd(second, secondRoot);
        this.kind = classify();
    }

    public Fragment getFirst() {
        return first;
    }

    public Fragment getSecond() {
        return second;
    }

    public int getFirstStart() {
        return firstStart;
    }

    public int getFirstEnd() {
        return firstEnd;
    }

    public int getSecondStart() {
        return secondStart;
    }

    public int getSecondEnd() {
        return secondEnd;
    }

    public FragmentChangeType getKind() {
        return kind;
    }

    /**
     * Sizes are inclusive, so first 3..5 and second 4..4 give max(3, 1) = 3. An empty side, whose
     * end lies before its start (for example 5..4), counts as 0.
     */
    public int getLength() {
        return Math.max(firstEnd - firstStart + 1, secondEnd - secondStart + 1);
    }

    /**
     * A side is empty when its end is before its start. Both sides empty fails the guard, since an
     * empty first side requires a non-empty second.
     */
    private FragmentChangeType classify() {
        if(firstEnd - firstStart < 0) {
            Guard.checkCondition(secondEnd - secondStart >= 0);
            return FragmentChangeType.ADDED;
        }
        if(secondEnd - secondStart < 0) {
            return FragmentChangeType.REMOVED;
        }
        return FragmentChangeType.CHANGED;
    }

    /**
     * Takes the position of the next marker, falling back to the previous one, and to -1 when the
     * tree has neither; findEnd searches the other way round.
     */
    private int findStart(Revision revision, TextBlockRoot root) {
        FileItem item = (FileItem) TreeNodeSearch.nextNodeMarker(revision, root);
        if(item != null) {
            return item.getPosition();
        }
        FileItem fallback = (FileItem) TreeNodeSearch.previousNodeMarker(revision, root);
        return fallback != null ? fallback.getPosition() : -1;
    }

    private int findEnd(Revision revision, TextBlockRoot root) {
        FileItem item = (FileItem) TreeNodeSearch.previousNodeMarker(revision, root);
        if(item != null) {
            return item.getPosition();
        }
        FileItem fallback = (FileItem) TreeNodeSearch.nextNodeMarker(revision, root);
        return fallback != null ? fallback.getPosition() : -1;
    }

    public FragmentChangeType getChangeType() {
        return getKind();
    }
}
