package talvatra;

import java.util.List;

/**
 * Matches rows of two link lists. A pair matches when both rows or neither row belong to the given
 * revision, and their messages are equal.
 */
final class RowComparator implements IntRangeChecker
{
   private final Link[] leftRows;
   private final Link[] rightRows;
   private final Long key;

   RowComparator(List left, List right, Long key)
   {
      this.key = key;
      leftRows = (Link[]) left.toArray(new Link[left.size()]);
      rightRows = (Link[]) right.toArray(new Link[right.size()]);
   }

   /**
    * The sizes of the left and right lists serve as the checker's bounds.
    */
   public int getMin()
   {
      return leftRows.length;
   }

   public int getMax()
   {
      return rightRows.length;
   }

   public boolean isWithin(int first, int second)
   {
      // The repository object of each row is cast to LogEntry2 to read its revision number.
      boolean firstEquals = CompareUtils.equalsNullSafe(((LogEntry2) leftRows[first].getKey().getRepository()).getRevisionNumber(), key);
      boolean secondEquals = CompareUtils.equalsNullSafe(((LogEntry2) rightRows[second].getKey().getRepository()).getRevisionNumber(), key);

      // Example: with key 5, a left row at revision 5 and a right row at 7 never match, whatever
      // their messages.
      if (firstEquals != secondEquals) {
         return false;
      }

      return leftRows[first].getKey().getMessage().equals(rightRows[second].getKey().getMessage());
   }
}
