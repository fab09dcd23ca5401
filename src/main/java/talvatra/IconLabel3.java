package talvatra;

import javax.swing.Icon;
import javax.swing.JLabel;

public final class IconLabel3 extends JLabel {
    public IconLabel3(final Icon icon) {
        this.setIcon(icon);
        this.setHorizontalAlignment(0);
        this.setVerticalAlignment(0);
        this.setOpaque(true);
    }
}
