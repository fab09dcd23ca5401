package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Applies the differences of a two-sided comparison to its model: the lines between differences
 * form unchanged fragment pairs, each difference a pair of its own, and the inner-line changes of a
 * line go to that line. Background results are coalesced like the three-sided ones: a first result
 * without inner-line changes waits for the delay, a refined one is applied at once.
 */
final class DiffMerger extends CoalescingAction {
    private final DualPaneController model;
    private final ItemActivator activator;
    private List items;
    private Map properties;
    private long leftVersion;
    private long rightVersion;

    /**
     * Differences are line ranges in document order; a side without lines has start greater than
     * end. properties maps a line to its inner-line changes and may be null.
     */
    public static void alignHunks(DualPaneController model, List items, Map properties) {
        EntryList left = new EntryList(model.getLeftTree());
        EntryList right = new EntryList(model.getRightTree());
        DiffColorScheme leftScheme = model.getLeftSource();
        DiffColorScheme rightScheme = model.getRightSource();
        OrderedItemList leftFragments = model.getLeftLoader();
        OrderedItemList rightFragments = model.getRightLoader();

        leftFragments.clear();
        rightFragments.clear();

        int nextLeft = 0;
        int nextRight = 0;
        for (Iterator i = items.iterator(); i.hasNext();) {
            LineRange range = (LineRange) i.next();
            if (range.getStartLeft() > nextLeft || range.getStartRight() > nextRight) {
                Fragment equal = leftScheme.newAddedSegment(leftFragments);
                mark(left, nextLeft, range.getStartLeft(), equal);
                Fragment equalPeer = rightScheme.newAddedSegment(rightFragments);
                mark(right, nextRight, range.getStartRight(), equalPeer);
                equalPeer.setPeer(equal);
            }

            boolean hasLeft = range.getStartLeft() <= range.getEndLeft();
            boolean hasRight = range.getStartRight() <= range.getEndRight();
            Fragment change;
            Fragment changePeer;
            if (hasLeft && hasRight) {
                // Only lines of equal-length differences carry inner-line changes.
                change = range.isSameLength() ? leftScheme.newModifiedSegment(leftFragments) : leftScheme.newRemovedSegment(leftFragments);
                changePeer = range.isSameLength() ? rightScheme.newModifiedSegment(rightFragments) : rightScheme.newRemovedSegment(rightFragments);
            } else {
                change = leftScheme.newConflictSegment(leftFragments);
                changePeer = rightScheme.newConflictSegment(rightFragments);
            }
            // The side without lines starts after its end, so its empty fragment marks nothing.
            mark(left, range.getStartLeft(), range.getEndLeft() + 1, change);
            mark(right, range.getStartRight(), range.getEndRight() + 1, changePeer);
            changePeer.setPeer(change);

            nextLeft = Math.max(nextLeft, range.getEndLeft() + 1);
            nextRight = Math.max(nextRight, range.getEndRight() + 1);
        }

        // The lines after the last difference, or both empty sides, end with an unchanged pair.
        if (nextLeft < left.size() || nextRight < right.size() || leftFragments.getFirst() == null) {
            Fragment equal = leftScheme.newAddedSegment(leftFragments);
            mark(left, nextLeft, left.size(), equal);
            Fragment equalPeer = rightScheme.newAddedSegment(rightFragments);
            mark(right, nextRight, right.size(), equalPeer);
            equalPeer.setPeer(equal);
        }

        applyChanges(left, properties);
        applyChanges(right, properties);
    }

    public DiffMerger(DualPaneController model, PaneGroup panes) {
        super(200, true);
        this.model = Guard.requireNonNull(model);
        this.activator = new ItemActivator(panes);
    }

    /**
     * Keeps only the latest result. Without inner-line changes it waits for the delay, with them it
     * is applied at once; it is dropped when either side has changed meanwhile.
     */
    public void update(List items, Map properties) {
        this.items = items != null ? items : new ArrayList();
        this.properties = properties;
        this.leftVersion = model.getLeft().getVersion();
        this.rightVersion = model.getRight().getVersion();

        if (properties == null) {
            schedule();
        } else {
            scheduleNow();
        }
    }

    protected void onFire() {
        if (model.getLeft().getVersion() != leftVersion || model.getRight().getVersion() != rightVersion) {
            return;
        }

        alignHunks(model, items, properties);

        // The editors' listeners (the strip between them, the change bars, the actions) follow
        // the new fragments, and the first result focuses an editor on its first difference, as
        // the three-sided view's panes do.
        activator.activate();
    }

    private static void mark(EntryList lines, int start, int end, Fragment fragment) {
        for (int i = start; i < end && i < lines.size(); i++) {
            lines.getItem(i).setStyle(fragment);
        }
    }

    private static void applyChanges(EntryList lines, Map properties) {
        for (Iterator i = lines.iterator(); i.hasNext();) {
            FileItem line = (FileItem) i.next();
            line.setItems(properties != null ? (List) properties.get(line) : null);
        }
    }
}
