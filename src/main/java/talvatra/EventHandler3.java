package talvatra;

public interface EventHandler3 {

  /**
   * Callback invoked for a single tree node.
   */
  void accept(AbstractTreeNode2 node);
}
