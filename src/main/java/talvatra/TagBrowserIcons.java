/*
 * Loads the recursive-scope icon once, when the class is initialized, from the tag browser image
 * folder. If the resource is missing, the exception is logged and the JVM exits with status 1. The
 * null return after the exit only satisfies the method's return type.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class TagBrowserIcons {
    private static final Icon recursiveIcon = loadIcon("recursive.png");

    public static Icon getRecursiveIcon() {
        return TagBrowserIcons.recursiveIcon;
    }

    private static ImageIcon loadIcon(final String name) {
        try {
            return SwingUtils.loadIcon("/images/vcs/tagbrowser/" + name);
        }
        catch (MissingResourceException ex) {
            Guard.logException(ex);
            System.exit(1);

            return null;
        }
    }
}
