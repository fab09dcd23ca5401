package talvatra;

import java.awt.event.FocusEvent;

import javax.swing.plaf.basic.BasicTextUI;

/**
 * A caret that shows itself on focus, but only for enabled components.
 */
class FocusingCaret extends BasicTextUI.BasicCaret {
    final ColoredTextFieldUI owner;

    FocusingCaret(ColoredTextFieldUI owner) {
        super();
        this.owner = owner;
    }

        /**
         * Makes the caret and the selection visible on focus.
         * @param e the focus event
         */
        public void focusGained(FocusEvent e) {
            // A disabled component keeps its caret and selection hidden even when it gains focus.
            if (getComponent().isEnabled()) {
                setVisible(true);
                setSelectionVisible(true);
            }
        }
}
