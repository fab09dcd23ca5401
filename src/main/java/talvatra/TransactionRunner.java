/*
 * Queues operations on a RunnableQueue named Transaction. accept wraps an operation with its own
 * monitor and refreshable. onItemSelected disables the listener and shows a wait cursor on the
 * view, then queues a ProgressRunnable given this runner. The static getters expose the runner's
 * session context, repository context, view and listener. setListener must be called before
 * onItemSelected, which uses the listener directly.
 */
package talvatra;

import java.awt.Cursor;

public final class TransactionRunner implements EventSink2 {
  private final RunnableQueue queue;
  private final DoubleValueListener sessionContext;
  private final CheckableSource repositoryContext;
  private final HyperlinkDispatcher view;
  private ActionContext listener;

  public TransactionRunner(DoubleValueListener sessionContext, CheckableSource repositoryContext, HyperlinkDispatcher view) {
    this.view = view;
    this.sessionContext = sessionContext;
    this.repositoryContext = repositoryContext;
    this.queue = new RunnableQueue(null, "Transaction");
  }

  public void accept(OperationTask2 operation, DoubleValueListener monitor, CheckableSource refreshable) {
    OperationTaskRunnable task = new OperationTaskRunnable(operation, monitor, refreshable);
    queue.enqueue(task);
  }

  /**
   * Synchronized, so disabling, setting the cursor and queuing happen as one step relative to
   * other synchronized calls on this runner.
   */
  public synchronized void onItemSelected(OperationTask2 operation) {
    this.listener.setEnabled(false);
    this.view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    ProgressRunnable progressRunnable = new ProgressRunnable(this, operation);
    queue.enqueue(progressRunnable);
  }

  public void setListener(ActionContext listener) {
    this.listener = listener;
  }

  public void waitForCompletion() {
    // Only shuts the queue down; any waiting behaviour comes from RunnableQueue.
    this.queue.shutdown();
  }

  static DoubleValueListener getSessionContext(TransactionRunner runner) {
    return runner.sessionContext;
  }

  static CheckableSource getRepositoryContext(TransactionRunner runner) {
    return runner.repositoryContext;
  }

  static HyperlinkDispatcher getView(TransactionRunner runner) {
    return runner.view;
  }

  static ActionContext getListener(TransactionRunner runner) {
    return runner.listener;
  }

}
