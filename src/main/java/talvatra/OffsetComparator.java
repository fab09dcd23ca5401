package talvatra;

/**
 * Search for heights in an AVL-like tree.
 */
final class OffsetComparator implements NodeKey {
  private int v;

  public void setValue(int v) {
    this.v = v;
  }

  public int compareTo(AvlNode o) {
    final int height = ((AbstractTreeNode2) o).rightHeight();
    // Negative when the searched value is below the node's right height, positive above, zero on a
    // match.
    return v < height ? -1 : v > height ? 1 : 0;
  }
}
