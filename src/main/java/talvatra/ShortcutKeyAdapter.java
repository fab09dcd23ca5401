/*
 * Key listener that runs the ClearSelectionAction when a pressed key matches that action's
 * shortcut, then consumes the event.
 */
package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ShortcutKeyAdapter extends KeyAdapter {
  final ClearSelectionAction owner;

  ShortcutKeyAdapter(ClearSelectionAction owner) {
    this.owner = owner;
  }

  public void keyPressed(KeyEvent event) {
    final int modifiers = event.getModifiers();
    final int keyCode = event.getKeyCode();

    if(ClearOutputAction.matchesKeyStroke(ClearSelectionAction.getShortcut(), modifiers, keyCode)) {
      owner.run();
      // Marks the event as consumed so that later processing can ignore this keystroke.
      event.consume();
    }
  }
}
