package talvatra;

public final class CommandQueueController implements EventSink2 {

  /**
   * The dialog title and confirmation text depend on exit versus close. Returns the dialog's
   * answer.
   */
  public static boolean canClose(boolean isExit, ActionSource source) {
    String dialogTitle = isExit ? MenuLabels.exit() : Messages.getClose();
    return MessageDialogs.confirm(
        Messages.getClose(), StopMessages.exitConfirmation(isExit), StopMessages.backgroundProcessWarning(), dialogTitle, true, source);
  }

  public static CommandQueueController create(final CallbackQueue callbackQueue) {
    Guard.requireNonNull(callbackQueue);
    return new CommandQueueController(callbackQueue);
  }

	public static CommandQueueController createDefault() {
    // Unlike create, this passes a null callback queue to the RunnableQueue.
    return new CommandQueueController(null);
  }

	private final RunnableQueue queue;
	private final CompositeListener listeners = new CompositeListener();

  private CommandQueueController(CallbackQueue callbackQueue) {
    this.queue = new RunnableQueue(callbackQueue);
  }

  public void addCommand(OperationTask2 operationTask, DoubleValueListener dvl, CheckableSource checkableSource) {
    this.queue.enqueue(new OperationTaskRunnable(operationTask, dvl, checkableSource));
  }

  public void addSimpleCommand(OperationTask2 operationTask) {
    // The shared composite listener serves as the runner's guard, the progress listener and the
    // checkable source, so registered lockables see every simple command.
    this.queue.enqueue(new OperationTaskRunnable(new GuardedRunner(operationTask, this.listeners), this.listeners, this.listeners));
  }

  public void accept(OperationTask2 operationTask, DoubleValueListener dvl, CheckableSource checkableSource) {
    addCommand(operationTask, dvl, checkableSource);
  }

  public void onItemSelected(OperationTask2 operationTask) {
    addSimpleCommand(operationTask);
  }

  public boolean isIdle() {
    return this.queue.isIdle();
  }

  public void addListener(final Lockable lockable) {
    this.listeners.addListener(lockable);
  }

  public void removeListener(final Lockable lockable) {
    this.listeners.removeListener(lockable);
  }

  public void clear() {
    this.queue.shutdown();
  }

  public void dispose() {
    clear();
  }
}
