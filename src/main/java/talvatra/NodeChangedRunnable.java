/*
 * Runnable that fires a node changed notice for the given status tree node.
 */
package talvatra;

class NodeChangedRunnable
  implements Runnable
{
  final StatusTreeNode owner;

  NodeChangedRunnable(StatusTreeNode node)
  {
    this.owner = node;
  }

  public void run() {
    StatusTreeNode.fireNodeChanged(this.owner);
  }
}
