/*
 * Key listener that runs the clear-output action when a key press matches the clear shortcut's
 * modifiers and key code.
 */
package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyShortcutHandler extends KeyAdapter {

    final ClearOutputAction owner;

    KeyShortcutHandler(final ClearOutputAction outer) {
        super();
        this.owner = outer;
    }

    public void keyPressed(final KeyEvent event) {
        final int modifiers = event.getModifiers();
        final int keyCode = event.getKeyCode();

        if (ClearOutputAction.matchesKeyStroke(ClearOutputAction.clearKeyStroke, modifiers, keyCode)) {
            owner.run();
            // Consumed only after the clear has run, so the matching press is marked handled and
            // other keys pass through untouched.
            event.consume();
        }
    }

}
