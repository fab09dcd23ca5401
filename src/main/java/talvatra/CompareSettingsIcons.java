package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons shown for compare settings buttons.
 */
public final class CompareSettingsIcons {
  /**
   * The icon for the 'ignore whitespace' setting.
   */
  private static final Icon ignoreWhitespaceIcon = loadIcon("ignore-whitespaces.png");

  private static final Icon saveIcon = loadIcon("save.gif");

  public static Icon getIgnoreWhitespaceIcon() {
    return ignoreWhitespaceIcon;
  }

  /**
   * A missing image ends the process with status 1 after logging it.
   */
  private static ImageIcon loadIcon(String name) {
    try {
      return SwingUtils.loadIcon("/images/comparesettings/" + name);
    } catch (MissingResourceException x) {
      Guard.logException(x);
      System.exit(1);
      // Unreachable after the exit, but required for the method to compile.
      return null; // will never hit
    }
  }

    public static Icon getSaveIcon() {
        return saveIcon;
    }
}
