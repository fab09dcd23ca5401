package talvatra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class RepaintOnFocusListener implements FocusListener {
    final SmartTableUI component;

    RepaintOnFocusListener(SmartTableUI ui) {
        component = ui;
    }

    /**
     * Gaining focus repaints the table and losing it repaints the header, so the focus styling
     * refreshes in each.
     */
    public void focusGained(FocusEvent focusevent) {
        SmartTableUI.getTable(component).repaint();
    }

    public void focusLost(FocusEvent focusevent) {
        SmartTableUI.getHeader(component).repaint();
    }
}
