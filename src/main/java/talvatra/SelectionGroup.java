/*
 * Keeps a list of ConfirmableActions where at most one is meant to be selected at a time.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectionGroup {
   private final List items = new ArrayList();

   public void add(ConfirmableAction action) {
      Guard.requireNonNull(action.isSelectable());
      this.items.add(action);
   }

   /**
    * Selects the given action and deselects every other item, even when the given action is not in
    * the group. Returns true only if the action was not selected before.
    */
   public boolean selectExclusively(ConfirmableAction selected) {
      boolean changed;
      if (selected.isSelectedState()) {
         changed = false;
      } else {
         selected.setSelectedState(true);
         changed = true;
      }

      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ConfirmableAction item = (ConfirmableAction)iterator.next();
         if (item != selected) {
            item.setSelectedState(false);
         }
      }

      return changed;

   }
}
