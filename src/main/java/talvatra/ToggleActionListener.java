/*
 * On any action event, calls show(true) on the accelerator field of the ReferenceOwner.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
    final ReferenceOwner owner;

    ToggleActionListener(ReferenceOwner referenceOwner) {
        owner = referenceOwner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        ReferenceOwner.getAcceleratorField(owner).show(true);
    }
}
