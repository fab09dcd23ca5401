/*
 * Runnable that flattens the given status tree node with a new TreeFlattener.
 */
package talvatra;

class FlattenTreeTask implements Runnable
{
  final StatusTreeNode task;

  FlattenTreeTask(StatusTreeNode node)
  {
    this.task = node;
  }

  public void run() {
    new TreeFlattener(this.task).flatten();
  }
}
