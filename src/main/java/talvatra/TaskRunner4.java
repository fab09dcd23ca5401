/*
 * Runs a refresh through the ItemGroup callback: it clears the document cache, has the callback
 * refresh against the state, and then posts a RefreshRunnable to the Swing event thread, so that
 * step runs after the current event completes.
 */
package talvatra;

import javax.swing.SwingUtilities;

public final class TaskRunner4 {
  private final State context;
  private final SplitViewPresenter store;
  private final DualPaneView factory;
  private final DocumentCache executor;
  private ItemGroup callback;

  public TaskRunner4(State context, SplitViewPresenter store, DualPaneView factory, DocumentCache executor) {
    this.context = context;
    this.store = store;
    this.factory = factory;
    this.executor = executor;
  }

  public void setCallback(ItemGroup callback) {
    this.callback = callback;
  }

  public void execute() {
    // With no callback set, execute does nothing, not even clearing the cache.
    if (callback == null) {
      return;
    }

    executor.clear();
    callback.refresh(context);

    SwingUtilities.invokeLater(new RefreshRunnable(this));
  }

  /**
   * These static accessors expose the callback, store and view of a given instance to package
   * code.
   */
  static ItemGroup getCallback(TaskRunner4 h) {
    return h.callback;
  }

  static SplitViewPresenter getStore(TaskRunner4 h) {
    return h.store;
  }

  static DualPaneView getFactory(TaskRunner4 h) {
    return h.factory;
  }
}
