/*
 * Creates buttons for a dialog and, when a mnemonic assigner is given, records each button with
 * its action. bindMnemonics later maps each recorded button's mnemonic letter to that action, so
 * the letter works as a key. bindMnemonics sees only buttons created earlier through this factory
 * with a non-null assigner.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class MnemonicButtonFactory {
  private final Map buttonActions = new HashMap();

  public JButton createButton(String text, int mnemonic, ConfirmationKind kind, DialogPanel dialog, ButtonGroupPanel group, MnemonicAssigner mnemonics) {
    // Calling getClass fails with a NullPointerException when dialog is null, before any button is
    // built.
    dialog.getClass();

    ButtonAction action = new ButtonAction(dialog, text, mnemonic);
    JButton button = group.createButton(action, kind);

    if (mnemonics != null) {
      mnemonics.addButton(button);
      // Only buttons created with an assigner are recorded, so only those get a key binding later.
      buttonActions.put(button, action);
    }

    return button;
  }

  public void bindMnemonics(JComponent window) {
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the binding fire while focus is anywhere inside
    // window.
    InputMap in = window.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap am = window.getActionMap();

    for (Iterator it = buttonActions.keySet().iterator(); it.hasNext();) {
      JButton button = (JButton) it.next();
      char mnemonic = Character.toUpperCase((char) button.getMnemonic());
      // A lower-case mnemonic such as 'k' becomes 'K'. Any mnemonic outside A to Z, including
      // none, gets no binding.
      if (mnemonic >= 'A' && mnemonic <= 'Z') {
        ConfirmableAction action = (ConfirmableAction) buttonActions.get(button);
        // The key depends on the button text, so two buttons with the same text share one
        // ActionMap key, and the one bound last wins.
        String key = "action_" + button.getText();
        am.put(key, action);
        // Modifiers 0 with onKeyRelease false binds the plain letter press, with no Alt needed.
        in.put(KeyStroke.getKeyStroke(mnemonic, 0, false), key);
      }
    }
  }
}
