/*
 * Orders and labels rows of the local state column by each item's getDepth value, a
 * WorkingCopyStatus2.
 */
package talvatra;

final class ItemNameComparator extends ValueRenderer {
   public ItemNameComparator() {
      super(ColumnNames.localState());
   }

   public int compareItems( ChangeItem item1, ChangeItem item2, boolean naturalOrder ) {
      // compareNullSafe handles null values, and compareWithOrder applies naturalOrder to that
      // result.
      return CompareUtils.compareWithOrder(CompareUtils.compareNullSafe(item1.getDepth(), item2.getDepth()), naturalOrder);
   }

   protected String getNameKey( ChangeItem item ) {
      WorkingCopyStatus2 depth = item.getDepth();
      // An item without a value shows no text.
      if (depth == null) {
         return null;
      } else {
         return depth.getName();
      }
   }

   protected String renderText( Object o ) {
      return getNameKey((ChangeItem) o);
   }

   public int compare( Object o, Object o1, boolean naturalOrder ) {
      return compareItems((ChangeItem) o, (ChangeItem) o1, naturalOrder);
   }
}
