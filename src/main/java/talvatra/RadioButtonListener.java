/*
 * Forwards an action event from one radio button to its owner's handleSelection together with that
 * button, so the owner knows which one fired.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioButtonListener implements ActionListener {
    final JRadioButton button;
    final ActionButton owner;

    RadioButtonListener(final ActionButton owner, final JRadioButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        ActionButton.handleSelection(this.owner, this.button);
    }
}
