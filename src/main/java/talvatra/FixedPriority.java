/*
 * Node key that reports itself greater than any AVL node it is compared with.
 */
package talvatra;

class FixedPriority implements NodeKey {
   public int compareTo( AvlNode node ) {
      return 1;
   }
}
