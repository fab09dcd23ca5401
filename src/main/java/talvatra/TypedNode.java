package talvatra;

/**
 * Base class that allows to change a node's children list via typed methods.
 */
abstract class TypedNode extends TreeNodeBase {

  /**
   * Accepts only TypedNode children, so the tree holds typed nodes only.
   */
  public final void insert(int index, TypedNode child) {
    insertChild(index, child);
  }

  public final void add(TypedNode child) {
    addChild(child);
  }
}
