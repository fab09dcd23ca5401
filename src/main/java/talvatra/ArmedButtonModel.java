/*
 * Swing button model that keeps the button armed for as long as it is pressed, whatever setArmed
 * is given.
 */
package talvatra;

import javax.swing.DefaultButtonModel;

class ArmedButtonModel extends DefaultButtonModel {

    final ComboArrowButton owner;

    ArmedButtonModel(ComboArrowButton owner) {
        this.owner = owner;
    }

    public void setArmed(boolean value) {
        super.setArmed(isPressed() || value);
    }

}
