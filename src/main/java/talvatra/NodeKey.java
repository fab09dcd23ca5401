package talvatra;

/**
 * The key an {@link AvlNode} is searched, inserted and removed by: it compares itself with a node.
 */
interface NodeKey {
  int compareTo(AvlNode node);
}
