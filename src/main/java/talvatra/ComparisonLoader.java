/*
 * Runs a diff of the left and right panes of a DualPaneController, either on the calling thread
 * through the static compare or in the background through refresh. refresh cancels any running
 * DiffRunner, records both sides' versions and enqueues a new runner on the CompareThread
 * singleton. The runner reports back through handleResult or handleResultWithMap, which drop
 * output from any runner but the current one and post the rest to Swing update runnables. Those
 * runnables reach the DiffMerger and the version check through the package-level static accessors.
 */
package talvatra;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class ComparisonLoader implements Refreshable2, ListResultHandler {
  /**
   * The runner fills a fresh DataHolder whose items and properties are then aligned. When either
   * side is disabled, alignment still runs, with an empty list and map.
   */
  public static void compare(DualPaneController request, State optionSettings) throws CancelException {
    if (request.isLeftEnabled() && request.isRightEnabled()) {
      DataHolder resultStorage = new DataHolder();

      createTask(request, optionSettings, resultStorage).execute();

      DiffMerger.alignHunks(request, resultStorage.getItems(), resultStorage.getProperties());
    } else {
      DiffMerger.alignHunks(request, Collections.EMPTY_LIST, Collections.EMPTY_MAP);
    }
  }

  private final DualPaneController request;
  private final State options;
  private final DiffMerger results;
  private DiffRunner task;
  private long leftVersion;
  private long rightVersion;

  public ComparisonLoader(MergeView mergeView, DualPaneController request, State options) {
    this.request = request;
    this.options = options;

    this.results = new DiffMerger(request, mergeView.getLinker());
  }

  /**
   * Called only from synchronized refresh, so the swap of task cannot interleave with a result
   * handler.
   */
  private synchronized void cancelTask() {
    if (task != null) {
      task.cancel();
      task = null;
    }
  }

  public synchronized void refresh() {
    cancelTask();

    if (request.isLeftEnabled() && request.isRightEnabled()) {
      task = createTask(request, options, this);

      // Versions are captured together with the new task so that isStale can later tell whether
      // the text has changed since this diff was started.
      leftVersion = request.getLeft().getVersion();
      rightVersion = request.getRight().getVersion();

      CompareThread.getInstance().enqueue(task);
    } else {
      // With a side disabled no diff runs, and the clear is posted to the Swing event thread like
      // the result updates.
      SwingUtilities.invokeLater(new ClearUpdateRunnable(this));
    }
  }

  public synchronized void handleResult(List items, DiffRunner task) {
    // The identity check drops output from a runner that was cancelled or replaced by a later
    // refresh.
    if (this.task != task) {
      return;
    }

    SwingUtilities.invokeLater(new ListUpdateRunnable(this, items));
  }

  public synchronized void handleResultWithMap(List items, Map nameToDiffItemMap, DiffRunner task) {
    if (this.task != task) {
      return;
    }

    SwingUtilities.invokeLater(new ListMapUpdateRunnable(this, items, nameToDiffItemMap));
  }

  /**
   * True when neither side's version has moved since the last refresh, meaning the result still
   * describes the current text.
   */
  private boolean isStale() {
    return request.getLeft().getVersion() == leftVersion && request.getRight().getVersion() == rightVersion;
  }

  /**
   * The listener receives the output: compare passes a DataHolder and refresh passes this loader.
   */
  private static DiffRunner createTask(DualPaneController request, State options, ListResultHandler listener) {
    boolean ignoreWhitespace = options.isIgnoreWhitespaces();
    boolean trimInnerLine = options.isTrimInnerLines();
    DiffAlgorithm matcher = options.getSelection().getSplitter(trimInnerLine);

    return new DiffRunner(listener, request, ignoreWhitespace, matcher);
  }

  // accessors for the Swing update tasks
  static DiffMerger getResults(ComparisonLoader loader) {
    return loader.results;
  }

  static boolean checkStale(ComparisonLoader loader) {
    return loader.isStale();
  }
}
