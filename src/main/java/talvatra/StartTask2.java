package talvatra;

class StartTask2 implements Runnable
{
  final StatusTreeNode task;

  StartTask2(StatusTreeNode node)
  {
    this.task = node;
  }

  /**
   * A new TreeFlattener is created on every run.
   */
  public void run() {
    new TreeFlattener(this.task).flatten();
  }
}
