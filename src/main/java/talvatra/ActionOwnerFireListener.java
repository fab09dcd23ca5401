/*
 * Turns any action event into a call to ActionOwner.fire for the held owner; the event's details
 * are ignored.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionOwnerFireListener implements ActionListener {
    final ActionOwner owner;

    ActionOwnerFireListener(ActionOwner owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ActionOwner.fire(this.owner);
    }
}
