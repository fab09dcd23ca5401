package talvatra;

class FixedPriority implements Ranker {
   /**
    * Every node scores the same, so none ranks above another.
    */
   public int score( AvlNode node ) {
      return 1;
   }
}
