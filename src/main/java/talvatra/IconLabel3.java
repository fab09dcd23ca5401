package talvatra;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class IconLabel3 extends JLabel {
    public IconLabel3(final Icon icon) {
        this.setIcon(icon);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setVerticalAlignment(SwingConstants.CENTER);
        this.setOpaque(true);
    }
}
