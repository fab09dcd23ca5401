/*
 * Tree node that wraps a value, shows it through toString and keeps a settable parent node.
 */
package talvatra;

public final class ValueNode extends ContextHolder2 {
  private final Object value;
  private SortedTreeNode parentNode;

  public ValueNode(Object value) {
    this.value = value;
  }

  /**
   * The wrapped value must be non-null here, or toString throws.
   */
  public String toString() {
    return this.value.toString();
  }

  public Object getValue3() {
    return this.value;
  }

  public SortedTreeNode getParentNode() {
    return this.parentNode;
  }

  public void setParentNode(SortedTreeNode parent) {
    this.parentNode = parent;
  }

  // The first node of the chain this holder starts (see NodeChains).
  public SortedTreeNode getFirstChild() {
    return getValue();
  }

  /**
   * Returns the inherited getValue node, as getFirstChild does, not the wrapped value that
   * getValue3 returns.
   */
  public SortedTreeNode getFirstNode() {
    return getValue();
  }
}
