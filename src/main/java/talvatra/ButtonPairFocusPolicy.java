/*
 * Focus traversal that moves only between the tree scroll pane and the table of a FlagChange. It
 * is installed on a root component that is made a focus cycle root. Forward and backward moves use
 * the same rule, because with two targets the next and the previous component are the same. A
 * disabled target is skipped by staying on the other one.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;

public class ButtonPairFocusPolicy extends FocusTraversalPolicy
{
   private final FlagChange buttons;

   public static void install(FlagChange buttons, JComponent root)
   {
      // The policy only takes effect on a focus cycle root, so the flag is set before the policy.
      root.setFocusCycleRoot(true);
      root.setFocusTraversalPolicy(new ButtonPairFocusPolicy(buttons));
   }

   private ButtonPairFocusPolicy(FlagChange buttons)
   {
      this.buttons = buttons;
   }

   public Component getDefaultComponent(Container comp)
   {
      return buttons.getTreeScrollPane();
   }

   public Component getFirstComponent(Container comp)
   {
      return buttons.getTreeScrollPane();
   }

   public Component getLastComponent(Container comp)
   {
      return buttons.getTable();
   }

   public Component getComponentAfter(Container comp, Component comp2)
   {
      // When isEnabled2 is false, the container itself is returned instead of either target.
      if (buttons.isEnabled2()) {
         if (comp2 == buttons.getTreeScrollPane()) {
            if (buttons.getTable().isEnabled()) {
               return buttons.getTable();
            }

            return buttons.getTreeScrollPane();
         } else {
            if (buttons.getTreeScrollPane().isEnabled()) {
               return buttons.getTreeScrollPane();
            }

            return buttons.getTable();
         }
      } else {
         return comp;
      }
   }

   public Component getComponentBefore(Container comp, Component comp2)
   {
      return getComponentAfter(comp, comp2);
   }
}
