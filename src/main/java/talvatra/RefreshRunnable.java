package talvatra;

/**
 * Follow-up of TaskRunner4.execute on the event thread: the presenter shows the refreshed group,
 * then the panes are repainted.
 */
final class RefreshRunnable implements Runnable {
  private final TaskRunner4 owner;

  RefreshRunnable(TaskRunner4 owner) {
    this.owner = owner;
  }

  public void run() {
    TaskRunner4.getStore(owner).refresh(TaskRunner4.getCallback(owner));
    TaskRunner4.getFactory(owner).repaintAll();
  }
}
