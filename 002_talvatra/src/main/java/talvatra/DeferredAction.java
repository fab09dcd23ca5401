package talvatra;

class DeferredAction
  implements Runnable
{
  final Monitor target;
  final MainFrame owner;

  DeferredAction(MainFrame frame, Monitor monitor)
  {
    this.owner = frame;
    this.target = monitor;
  }

  /**
   * Starts the operation for the monitor given at construction.
   */
  public void run() {
    MainFrame.getOperationController(this.owner).start(this.target);
  }
}
