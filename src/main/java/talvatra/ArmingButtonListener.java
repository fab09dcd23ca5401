package talvatra;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Button listener of the flat button and check box UIs: the button is armed and pressed by the
 * mouse and keys as the basic listener does it.
 */
final class ArmingButtonListener extends BasicButtonListener {
    ArmingButtonListener(AbstractButton button) {
        super(button);
    }
}
