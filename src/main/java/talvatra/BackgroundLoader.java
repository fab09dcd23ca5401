/*
 * Runs a three-way comparison off the Swing thread and hands the results back on the event thread.
 * refresh cancels any running DiffComputation. It then queues a new one on the shared
 * CompareThread, recording the three revision values, or, when any source is disabled, posts a
 * task that empties the lists. The computation is given this loader as its collector and reports
 * through one of the two collect methods. Results are forwarded only when they come from the task
 * currently held, so output from a replaced computation is dropped.
 */
package talvatra;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class BackgroundLoader implements Refreshable2, EntryCollector {
    private final ComparisonModel model;
    private final State state;
    private final DelayedRefreshTask refreshTask;
    private final ItemsListener listener;
    /**
     * The computation whose results are accepted. It is replaced on each refresh, cleared by
     * cancelTask, and compared by identity in collect.
     */
    private DiffComputation currentTask;
    /**
     * Revision values of the three sources captured when the current computation was queued, read
     * back through the static getters.
     */
    private long revisionA;
    private long revisionB;
    private long revisionC;

    public BackgroundLoader(final ComparisonModel model, final ItemsListener listener, final ChangeAware changeAware, final Runnable runnable) {
        this.model = model;
        this.state = changeAware;
        this.refreshTask = new DelayedRefreshTask(model, changeAware, runnable);
        this.listener = listener;
    }

    @Override
    public synchronized void refresh() {
        // Cancelling first means an earlier computation can no longer match currentTask, so its
        // late results are ignored.
        this.cancelTask();
        final ComparisonModel model = this.model;
        // All three sources must be enabled to compare; otherwise the views are emptied instead.
        if (model.isFirstEnabled() && model.isSecondEnabled() && model.isThirdEnabled()) {
            final boolean trimInnerLines = this.state.isTrimInnerLines();
            this.currentTask = new DiffComputation(this.model, this.listener, this, this.state.getSelection().getSplitter(trimInnerLines), this.state.isIgnoreWhitespaces());
            this.revisionA = model.getFirstRevision().getValue();
            this.revisionB = model.getSecondRevision().getValue();
            this.revisionC = model.getThirdRevision().getValue();
            CompareThread.getInstance().enqueue(this.currentTask);
        }
        else {
            SwingUtilities.invokeLater(new EmptyListsTask(this));
        }
    }

    @Override
    public synchronized void collect(final List list, final List list2, final List list3, final List list4, final DiffComputation diffComputation) {
        // The identity check drops results from a cancelled or replaced computation; the UI update
        // itself is deferred to the event thread.
        if (this.currentTask != diffComputation) {
            return;
        }
        SwingUtilities.invokeLater(new ListsTaskNoMaps(this, list, list2, list3, list4));
    }

    @Override
    public synchronized void collect(final List list, final List list2, final List list3, final List list4, final Map map, final Map map2, final DiffComputation diffComputation) {
        if (this.currentTask != diffComputation) {
            return;
        }
        SwingUtilities.invokeLater(new ListsTask(this, list, list2, list3, list4, map, map2));
    }

    private synchronized void cancelTask() {
        if (this.currentTask != null) {
            this.currentTask.cancel();
            this.currentTask = null;
        }
    }

    static long getRevisionA(final BackgroundLoader loader) {
        return loader.revisionA;
    }

    static long getRevisionB(final BackgroundLoader loader) {
        return loader.revisionB;
    }

    static long getRevisionC(final BackgroundLoader loader) {
        return loader.revisionC;
    }

    static DelayedRefreshTask getRefreshTask(final BackgroundLoader loader) {
        return loader.refreshTask;
    }
}
