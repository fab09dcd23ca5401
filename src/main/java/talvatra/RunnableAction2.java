package talvatra;

class RunnableAction2
  implements Runnable
{
  final StatusTreeNode owner;

  RunnableAction2(StatusTreeNode node)
  {
    this.owner = node;
  }

  /**
   * Runs the node's change notification when this runnable executes.
   */
  public void run() {
    StatusTreeNode.fireNodeChanged(this.owner);
  }
}
