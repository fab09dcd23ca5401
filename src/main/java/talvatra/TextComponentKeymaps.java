/*
 * Adds extra key bindings and actions to a text component. Each call puts clipboard and
 * word-selection keys and a set of custom actions into the component's own input and action maps.
 * It then sets a keymap that all components share. That keymap is built once, as a child of the
 * first component's keymap, and several installers fill it.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

public final class TextComponentKeymaps {
    private static Keymap keymap;

    public static void install(JTextComponent textComponent) {
        InputMap im = textComponent.getInputMap();
        ActionMap am = textComponent.getActionMap();

        installBindings(im, am);

        // Shared keymap: later components get the same instance, whose parent stays the first
        // installed component's keymap, not their own.
        textComponent.setKeymap(getKeymap(textComponent));
    }

    private static Keymap getKeymap(JTextComponent textComponent) {
        if (keymap == null) {
            // A null name makes an unnamed keymap that resolves unbound keys through the given
            // parent keymap.
            keymap = JTextComponent.addKeymap(null, textComponent.getKeymap());

            SmartHomeAction.install(keymap);
            DeleteLineAction.register(keymap);
            TreeKeymap.install(keymap);
            ScrollAction.bindScrollKeys(keymap);
            DialogKeymap.install(keymap);
        }
        return keymap;
    }

    private static void installBindings(InputMap im, ActionMap am) {
        // Insert with the platform accelerator copies, Shift+Insert pastes, Shift+Delete cuts, and
        // Ctrl+W selects the word.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyModifiers.acceleratorModifier), DefaultEditorKit.copyAction);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), DefaultEditorKit.pasteAction);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), DefaultEditorKit.cutAction);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK), DefaultEditorKit.selectWordAction);

        SmartEnter.register(am);
        EditActions.register(am);
        CopyToClipboardAction.register(am);
        DeletePreviousAction.register(am);
        CaretMoveAction.register(am);
        SearchActions.register(am);
        SelectWordAction.register(am);
    }
}
