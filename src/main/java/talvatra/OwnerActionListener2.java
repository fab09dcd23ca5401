package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the owner when clicked, but only if IconHolder.canShow allows it.
 */
class OwnerActionListener2 implements ActionListener {
    final IconHolder owner;

    OwnerActionListener2(IconHolder owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (IconHolder.canShow(owner)) {
            owner.show();
        }
    }
}
