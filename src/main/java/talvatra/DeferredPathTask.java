/*
 * A Runnable that, when run, selects the target in the stored node's tree through
 * TreeSelections.setSelected.
 */
package talvatra;

class DeferredPathTask implements Runnable {
  final FlagChange node;
  final ValueWrapper target;

  DeferredPathTask(TreeSelectionBinder owner, FlagChange node, ValueWrapper target) {
    this.owner = owner;
    this.node = node;
    this.target = target;
  }

  public void run() {
    TreeSelections.setSelected(node.getTree(), target);
  }

  final TreeSelectionBinder owner;
}
