package talvatra;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Base for modeless windows that show a progress toolbar below their content.
 */
public abstract class AbstractToolPanel extends AbstractFrameContent implements Lockable {

  private final CommandQueueController queue;
  private final boolean disposeOnClose;
  private final BusyCursorManager focusGroupHolder;
  private final HyperlinkDispatcher focusRing;
  private final ProgressHandler actionHandler;
  private final ProgressDisplay toolbar;

  /** @param disposeOnClose disposes the command queue on close. */
  protected AbstractToolPanel(CommandQueueController queue, boolean disposeOnClose) {
    // A null queue is rejected here.
    this.queue = Guard.requireNonNull(queue);
    this.disposeOnClose = disposeOnClose;
    this.focusGroupHolder = new BusyCursorManager();
    // This request is taken once and returned by focusRingOf. getFocusRing instead creates a new
    // request on every call.
    this.focusRing = focusGroupHolder.newRequest();
    TransferStatsPanel statsPanel = new TransferStatsPanel();
    toolbar = new ProgressDisplay(statsPanel);
    actionHandler = new ProgressHandler(toolbar, statsPanel);
  }

  /**
   * Both startBusy and stopBusy hand their work to the event dispatch thread.
   */
  public final void startBusy() {
    EdtCheck.runOnEdt(new StartBusyTask(this));
  }

  public final void stopBusy() {
    EdtCheck.runOnEdt(new StopBusyTask(this));
  }

  // The Lockable pair (the main frame's names): lock is startBusy, unlock is stopBusy.
  public final void lock() {
    startBusy();
  }

  public final void unlock() {
    stopBusy();
  }

  public final DoubleValueListener getSelectionModel() {
    return actionHandler;
  }

  public final CheckableSource getLockState() {
    return actionHandler;
  }

  protected final HyperlinkDispatcher getFocusRing() {
    return focusGroupHolder.newRequest();
  }

  protected abstract JComponent createContent2();

  protected abstract void setActive(boolean active);

  /**
   * The dialog and toolbar are set up before super.onOpen. The queue listener is added last, so
   * queue events only arrive once the window is open.
   */
  protected void onOpen() {
    BaseFrame dialog = getDialog();

    this.focusGroupHolder.addComponents(new Component[]{dialog});
    this.toolbar.showIn(dialog);

    super.onOpen();

    this.queue.addListener(this);
  }

  public final JComponent createContent() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.add(createContent2(), builder.nextResizeColumnIndex(), builder.nextResizeRowIndex());
    builder.add(toolbar.getComponent(), builder.nextRowIndex(), 0);
    return builder.getContainer();
  }

  /**
   * The listener is removed before closing, the reverse of onOpen. The queue is cleared only when
   * disposeOnClose was requested.
   */
  protected void onClose() {
    queue.removeListener(this);
    super.onClose();
    if (disposeOnClose) {
      queue.clear();
    }
  }

  public final ActionSource getOptions() {
    return getDisplayer();
  }

  public final EventSink2 getOwner() {
    return queue;
  }

  // The form AnnotateActions calls: the queue that runs the window's tasks.
  public final EventSink2 getFileEntry() {
    return getOwner();
  }

  public final SuspendingSessionTask wrap(SessionTask2 op) {
    return new SuspendingSessionTask(op, this);
  }

  static HyperlinkDispatcher focusRingOf(AbstractToolPanel panel) {
    return panel.focusRing;
  }

}
