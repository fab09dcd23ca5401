/*
 * Coalesces comparison-model updates. update stores the latest change lists, the value maps and
 * the three revisions they were computed for, then schedules a firing. When it fires, the data is
 * dropped unless all three revisions still match the model; otherwise the stored lists go to a
 * MergeRangeProcessor and the callback runs. Each update overwrites the previous fields, so a
 * firing processes only the latest stored data.
 */
package talvatra;

import java.util.List;
import java.util.Map;

final class DelayedRefreshTask extends CoalescingAction {
    public DelayedRefreshTask(ComparisonModel context, ChangeAware tracker, Runnable callback) {
        super(200, true);
        Guard.requireNonNull(context);
        Guard.requireNonNull(tracker);
        Guard.requireNonNull(callback);

        this.context = context;
        this.tracker = tracker;
        this.callback = callback;
    }

    protected void onFire() {
        // Stale data is ignored: if any model revision moved since update, neither the processor
        // nor the callback runs.
        if (!isUpToDate()) return;

        new MergeRangeProcessor(
                context.getFirstRevision(), context.getFirstListener(),
                context.getSecondRevision(), context.getSecondListener(),
                context.getThirdRevision(), context.getThirdListener(),
                tracker).process(addedItems, removedItems, oldValues, newValues, changedItems, unchangedItems);

        callback.run();
    }

    public void update(List addedItems, List removedItems, List changedItems, List unchangedItems, Map oldValues, Map newValues, long contextRevision, long baseRevision, long headRevision) {
        this.contextRevision = contextRevision;
        this.baseRevision = baseRevision;
        this.headRevision = headRevision;

        this.addedItems = addedItems;
        this.removedItems = removedItems;
        this.changedItems = changedItems;
        this.unchangedItems = unchangedItems;
        this.oldValues = oldValues;
        this.newValues = newValues;

        // The fields are set before either path is taken, so onFire sees this update's data. A
        // null oldValues map goes through schedule, a non-null one through scheduleNow.
        if (oldValues == null)
            schedule();
        else
            scheduleNow();
    }

    private boolean isUpToDate() {
        // Example: update stored 10, 12 and 15; if the model's second revision is now 13, this
        // returns false.
        boolean first = context.getFirstRevision().getRevision() == contextRevision;
        boolean second = context.getSecondRevision().getRevision() == baseRevision;
        boolean third = context.getThirdRevision().getRevision() == headRevision;

        return first && second && third;
    }

    private final ComparisonModel context;
    private final ChangeAware tracker;
    private List addedItems;
    private List removedItems;
    private List changedItems;
    private List unchangedItems;
    private Map oldValues;
    private Map newValues;
    private final Runnable callback;
    private long contextRevision;
    private long baseRevision;
    private long headRevision;
}
