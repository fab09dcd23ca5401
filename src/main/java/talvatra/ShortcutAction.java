/*
 * Wraps an undo tracker as a named redo action with a tooltip. Running the action forwards to the
 * tracker's redo.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Redo action, bound to the platform accelerator plus Shift plus Z.
 */
final class ShortcutAction extends ConfirmableAction {
  private final DocumentUndoTracker target;

  public ShortcutAction(DocumentUndoTracker target) {
    this.target = Guard.requireNonNull(target);

    // properties
    setName(TextActionStrings.getRedoLabel());
    setShortDescription(TextActionStrings.getRedoTooltip());
    // The modifier bits are joined with a bitwise OR, so both the accelerator modifier and Shift
    // must be held with Z.
    setAcceleratorKey(KeyStroke.getKeyStroke(
      KeyEvent.VK_Z,
      KeyModifiers.acceleratorModifier | InputEvent.SHIFT_MASK
      ));
  }

  public void run() {
    target.redo();
  }
}
