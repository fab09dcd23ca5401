package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
    final ReferenceOwner owner;

    ToggleActionListener(ReferenceOwner referenceOwner) {
        owner = referenceOwner;
    }

    /**
     * Each double click shows the accelerator field and gives it the focus.
     */
    public void actionPerformed(ActionEvent actionevent) {
        ReferenceOwner.getAcceleratorField(owner).show(true);
    }
}
