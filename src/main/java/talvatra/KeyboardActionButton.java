/*
 * Pairs an icon action with a lazily built button, a layout that places the button beside a field,
 * and a space-key binding on a text field. Subclasses supply performAction.
 */
package talvatra;

import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public abstract class KeyboardActionButton
{
   /**
    * Space together with the platform accelerator modifier, not plain Space, so typing a space
    * into the field is not caught.
    */
   private static final KeyStroke spaceKey = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyModifiers.acceleratorModifier);

   private final ConfirmableAction action;
   private JButton button;

   protected abstract void performAction();

   public KeyboardActionButton()
   {
      action = new WrappedAction(this);
      action.setIcon(Icons.getEditorChooserIcon());
   }

   public final ConfirmableAction getAction()
   {
      return action;
   }

   public final JButton getButton()
   {
      // Built once and reused, so layoutWithButton and other callers share the same button.
      if (button == null) {
         button = ActionComponentFactory2.createIconButton(action);
         button.setMargin(new Insets(0, 0, 0, 0));
      }
      return button;
   }

   public final JComponent layoutWithButton(JComponent field, boolean vertical)
   {
      FormLayoutBuilder result = new FormLayoutBuilder();
      result.nextResizeColumnIndex();
      result.nextMinorColumnIndex();
      result.nextColumnIndex();
      result.nextRowIndex();
      // The field goes in column 0 and the button in column 2. The vertical flag decides which way
      // each one stretches.
      result.add(field, 0, 0, 1, 1, !vertical, true, !vertical, true);
      result.add(getButton(), 0, 2, true, true, vertical, true);
      return result.getContainer();
   }

   public final void registerSpaceKey(JTextComponent field)
   {
      // Fires only while the field has focus.
      field.registerKeyboardAction(action, spaceKey,
            JComponent.WHEN_FOCUSED);
   }
}
