/*
 * Holds one icon, loaded from the changereport image folder when the class initializes and shared
 * through a static getter.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ChangeReportIcons {
    private static final Icon unchangedIcon = loadImage("view-unchanged.png");

    public static Icon getUnchangedIcon() {
        return unchangedIcon;
    }

    private ChangeReportIcons() {
    }

    private static ImageIcon loadImage(String path) {
        ImageIcon icon;
        try {
            icon = SwingUtils.loadIcon("/images/changereport/" + path);
        } catch (MissingResourceException e) {
            Guard.logException(e);
            // A missing image is logged and then ends the JVM; the null assignment only keeps icon
            // definitely assigned.
            System.exit(1);
            icon = null;
        }
        return icon;
    }
}
