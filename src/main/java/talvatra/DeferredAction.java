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
   * Hands the opened project given at construction to the project controller.
   */
  public void run() {
    MainFrame.projectControllerOf(this.owner).setProject(this.target);
  }
}
