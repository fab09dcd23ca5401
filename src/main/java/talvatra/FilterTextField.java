/*
 * Borderless, non-focusable text field for a type-ahead owner that sorts key events before they
 * reach normal text handling. Keys that end the interaction close the owner's popup instead of
 * editing the text. Other keys edit the text as usual, and some navigation and delete keys are
 * consumed after that so that nothing later handles them.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

final class FilterTextField extends JTextField {

    private final TypeAheadSupport owner;

    public FilterTextField(TypeAheadSupport owner) {
        Guard.requireNonNull(owner);

        this.owner = owner;

        setFocusable(false);
        setBorder(null);
        setBackground(null);
        setMargin(null);
    }

    public Dimension getPreferredSize() {
        Dimension prefSize = super.getPreferredSize();
        // The width is the superclass's preferred width plus 10 pixels; the height is unchanged.
        prefSize.width += 10;
        return prefSize;
    }

    public void processKeyEvent(KeyEvent e) {
        int keyCode = e.getKeyCode();

        // Backspace on an empty field is consumed without any processing, so it deletes nothing
        // and goes no further.
        if (keyCode == KeyEvent.VK_BACK_SPACE && getDocument().getLength() == 0) {
            e.consume();
        } else if (keyCode == KeyEvent.VK_ENTER ||
            keyCode == KeyEvent.VK_ESCAPE ||
            keyCode == KeyEvent.VK_PAGE_UP ||
            keyCode == KeyEvent.VK_PAGE_DOWN ||
            keyCode == KeyEvent.VK_LEFT ||
            keyCode == KeyEvent.VK_RIGHT) {
            // These keys close the owner's popup instead of reaching the field; only Escape is
            // consumed, so the other keys remain unconsumed after the popup closes.
            TypeAheadSupport.closePopupOf(owner);
            if (keyCode == KeyEvent.VK_ESCAPE)
                e.consume();
        } else {
            super.processKeyEvent(e);

            // The field handles these keys first and then consumes them, so later handlers never
            // see them.
            if (keyCode == KeyEvent.VK_BACK_SPACE ||
                keyCode == KeyEvent.VK_HOME || keyCode == KeyEvent.VK_END ||
                keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
                e.consume();
        }
    }
}
