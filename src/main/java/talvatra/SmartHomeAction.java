/*
 * Binds Home and Shift+Home in a text keymap to an action. The action moves the caret either to
 * the first non-blank offset or to the line start, depending on an option.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class SmartHomeAction extends ComponentTextAction
{
  private final boolean select;

  public static void install(Keymap keymap)
  {
    // Shift extends the selection instead of moving the caret.
    keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), new SmartHomeAction("smart-home", false));
    keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK), new SmartHomeAction("smart-home-select", true));
  }

  private SmartHomeAction(String name, boolean select)
  {
    super(name);
    this.select = select;
  }

  /**
   * The option picks between the two smart-home variants. A BadLocationException returns false and
   * leaves the caret unchanged.
   */
  protected boolean performAction(JTextComponent textComponent, ToggleOptions options)
  {
    int dot = textComponent.getCaretPosition();
    try {
      int position;
      if (options.isOptionA()) {
        position = TextLineUtils.firstNonBlankOffset(dot, textComponent);
      }
      else {
        position = TextLineUtils.lineStartOffset(dot, textComponent);
      }

      if (this.select) {
        // moveCaretPosition leaves the mark in place, so the text between the old mark and the new
        // offset becomes selected; setCaretPosition below moves both and clears any selection.
        textComponent.moveCaretPosition(position);
      }
      else {
        textComponent.setCaretPosition(position);
      }
      return true;
    }
    catch (BadLocationException ex) {
      return false;
    }
  }
}
