/*
 * Property handler for a themed scroll bar UI. It intercepts the free-standing client property,
 * keeps the flag in the UI and changes the width by 2 on each real change. Every other property
 * goes to the basic handler.
 */
package talvatra;

import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

final class FreeStandingScrollBarHandler extends BasicScrollBarUI.PropertyChangeHandler
{
   final ThemedScrollBarUI scrollBarUI;

   FreeStandingScrollBarHandler(ThemedScrollBarUI scrollBarUI)
   {
      // The basic handler is an inner class, so it is created with the UI as its enclosing
      // instance.
      scrollBarUI.super();
      this.scrollBarUI = scrollBarUI;
   }

   public void propertyChange(PropertyChangeEvent event)
   {
      String propertyName = event.getPropertyName();
      if (propertyName.equals("JScrollBar.isFreeStanding")) {
         updateFreeStanding(event.getNewValue());
      } else {
         super.propertyChange(event);
      }
   }

   public void updateFreeStanding(Object object)
   {
      if (object != null) {
         boolean freeStanding = ((Boolean) object).booleanValue();

         // Both transitions are computed before the flag is stored, because they compare against
         // the old value. A value equal to the current state changes no width, which keeps shrinks
         // and grows paired.
         boolean fromFreeStanding = !freeStanding && ThemedScrollBarUI.isFreeStanding(scrollBarUI);
         boolean toFreeStanding = freeStanding && !ThemedScrollBarUI.isFreeStanding(scrollBarUI);
         ThemedScrollBarUI.setFreeStanding(scrollBarUI, freeStanding);
         if (fromFreeStanding)
            applyFreeStandingLayout();
         else if (toFreeStanding)
            applyAttachedLayout();
      } else {
         // A null value counts as free-standing: going from false to null sets the flag and grows
         // the width by 2.
         if (!ThemedScrollBarUI.isFreeStanding(scrollBarUI)) {
            ThemedScrollBarUI.setFreeStanding(scrollBarUI, true);
            applyAttachedLayout();
         }
      }
   }

   protected void applyFreeStandingLayout()
   {
      ThemedScrollBarUI.shrinkWidth(scrollBarUI, 2);
   }

   protected void applyAttachedLayout()
   {
      ThemedScrollBarUI.growWidth(scrollBarUI, 2);
   }

}
