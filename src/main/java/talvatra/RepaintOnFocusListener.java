package talvatra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class RepaintOnFocusListener implements FocusListener {
    final CustomTableUI component;

    RepaintOnFocusListener(CustomTableUI ui) {
        component = ui;
    }

    /**
     * Gaining and losing focus both repaint the table, so the focus styling
     * refreshes.
     */
    public void focusGained(FocusEvent focusevent) {
        CustomTableUI.tableOf(component).repaint();
    }

    public void focusLost(FocusEvent focusevent) {
        CustomTableUI.tableOfCopy(component).repaint();
    }
}
