/*
 * Callback invoked with one tree node.
 */
package talvatra;

public interface TreeNodeVisitor {

  void accept(AbstractTreeNode2 node);
}
