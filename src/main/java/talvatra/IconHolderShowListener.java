/*
 * Shows its IconHolder on each action event, but only when IconHolder.canShow allows it for that
 * owner.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IconHolderShowListener implements ActionListener {
    final IconHolder owner;

    IconHolderShowListener(IconHolder owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (IconHolder.canShow(owner)) {
            owner.show();
        }
    }
}
