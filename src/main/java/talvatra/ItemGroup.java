/*
 * Tracks a set of RecompareState items, one per node given to create, all sharing one FlagState
 * context and one ActionSource. refresh registers each item with the context and recompares it
 * against a State, then removes items that are no longer pending while the context is disabled.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ItemGroup {


   public static ItemGroup create(Collection nodes, FlagState itemContext, ActionSource actionSource) {
      ItemGroup itemGroup = new ItemGroup(itemContext, actionSource);
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         NodeView node = (NodeView)iterator.next();
         itemGroup.items.add(new RecompareState(node, itemContext, actionSource));
      }

      return itemGroup;
   }

   private final List items = new ArrayList();
   private final FlagState context;
   private final ActionSource listener;

   private ItemGroup(FlagState context, ActionSource listener) {
      this.context = context;
      this.listener = listener;
   }

   /**
    * Callers get a read-only view, so items leave the group only through refresh.
    */
   public List getItems() {
      return Collections.unmodifiableList(this.items);
   }

   public void refresh(State state) {
      // Loops over a copy because items are removed from the live list inside the loop.
      List copies = new ArrayList(this.items);
      Iterator iterator = copies.iterator();

      while(iterator.hasNext()) {
         RecompareState item = (RecompareState)iterator.next();
         this.context.register(item);
         item.recompare(state, this.listener);
         // An item stays while it is pending, or while the context is enabled.
         if (!item.isPending() && !this.context.isEnabled()) {
            this.items.remove(item);
         }
      }

   }
}
