/*
 * Shows one icon centred both horizontally and vertically in an opaque label, so its background is
 * painted behind the icon.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class CenteredIconLabel extends JLabel {
    public CenteredIconLabel(final Icon icon) {
        this.setIcon(icon);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setVerticalAlignment(SwingConstants.CENTER);
        this.setOpaque(true);
    }
}
