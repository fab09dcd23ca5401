/*
 * Label whose tooltip becomes its full text when it is narrower than its preferred width, and
 * stays the normal tooltip otherwise.
 */
package talvatra;

import javax.swing.JLabel;

public class TruncatingLabel extends JLabel {
    public final String getToolTipText() {
        if (getWidth() < getUI().getPreferredSize(this).width) {
            return getText();
        }
        return super.getToolTipText();
    }
}
