/*
 * Handles dropping items into the primary selection list. The items are either reordered within
 * that list or moved over from the secondary list. canDrop checks a proposed drop without changing
 * anything. insertAt then performs it and selects and scrolls to the dropped items in the primary
 * list's summary.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

final class RevisionListModel implements ItemInsertionHandler {
   private final SelectionController primaryList;
   private final SelectionController secondaryList;

   public RevisionListModel(SelectionController primary, SelectionController secondary) {
      this.primaryList = Guard.requireNonNull(primary);
      this.secondaryList = Guard.requireNonNull(secondary);
   }

   public int getCount() {
      return this.primaryList.getSelection().size();
   }

   public boolean canDrop(List list, int i) {
      Guard.checkCondition(list != null && list.size() > 0);
      List list1 = this.primaryList.getSelection();
      List list2 = this.secondaryList.getSelection();
      // The index may equal the list size, meaning append; insertAt handles that case with no
      // anchor.
      if (!RangeUtil.isInRange(0L, (long)i, (long)list1.size())) {
         return false;
      } else {
         Iterator i1 = list.iterator();

         while(true) {
            while(true) {
               if (!i1.hasNext()) {
                  return true;
               }

               Object o = i1.next();
               // A null item, or an item found in neither list, rejects the whole drop.
               if (o == null) {
                  return false;
               }

               int indexOf = list1.indexOf(o);
               if (indexOf < 0) {
                  if (list2.indexOf(o) < 0) {
                     return false;
                  }
               } else if (RangeUtil.isInRange((long)indexOf, (long)i, (long)(indexOf + 1))) {
                  return false;
               }
            }
         }
      }
   }

   public void insertAt(List list, int i) {
      Guard.checkCondition(list != null && list.size() > 0 && !list.contains((Object)null));
      ObservableList primary = this.primaryList.getSelection();
      if (primary.containsAll(list)) {
         Guard.checkCondition(RangeUtil.isInRange(0L, (long)i, (long)primary.size()));
         // The item now at i is the anchor, and it must not be one of the moved items. Example:
         // moving [a] to 3 in [a,b,c,d] anchors on d. After removal d sits at 2, giving [b,c,a,d].
         Object o = i < primary.size() ? primary.get(i) : null;
         Guard.checkCondition(!list.contains(o));
         // The change guard is held across both the removal and the reinsertion, and the finally
         // block releases it even if a step fails.
         primary.getChangeGuard().lock();

         try {
            primary.removeAll(list);
            int i1 = o != null ? primary.indexOf(o) : primary.size();
            Guard.checkCondition(i1 >= 0);
            primary.addAll(i1, ComparisonLinker.copyOf(list));
         } finally {
            primary.getChangeGuard().unlock();
         }
      } else {
         // Move case: every item must be in the secondary list. The items are removed there and
         // inserted into the primary list at i without recomputing the index.
         ObservableList secondary = this.secondaryList.getSelection();
         Guard.checkCondition(secondary.containsAll(list));
         secondary.removeAll(list);
         primary.addAll(i, ComparisonLinker.copyOf(list));
      }

      Selections.selectObjectsAndScroll(this.primaryList.getSummary(), list);
   }
}
