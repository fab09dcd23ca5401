package talvatra;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo box popup that is never narrower than the display size of the combo box's values, so long
 * values are not cut off in the list.
 */
final class SmartComboPopup extends BasicComboPopup {
    private final DisplaySized sizeSource;

    SmartComboPopup(JComboBox comboBox, DisplaySized sizeSource) {
        super(comboBox);
        this.sizeSource = sizeSource;
    }

    protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
        int width = Math.max(pw, sizeSource.getDisplaySize().width + scroller.getVerticalScrollBar().getPreferredSize().width);
        return super.computePopupBounds(px, py, width, ph);
    }
}
