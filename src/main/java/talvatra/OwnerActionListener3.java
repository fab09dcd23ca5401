package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener3 implements ActionListener {
    final ActionOwner owner;

    OwnerActionListener3(ActionOwner owner) {
        this.owner = owner;
    }

    /**
     * Ignores the event and fires the owner.
     */
    public void actionPerformed(ActionEvent event) {
        ActionOwner.fire(this.owner);
    }
}
