/*
 * Holds the seven icons of the compare view as shared static fields, each loaded from the
 * /images/compare/ resource folder when the class is first initialised; the getters only hand back
 * those instances. A missing image is fatal: loadIcon logs the exception and ends the process with
 * status 1.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class CompareIcons {

  private static final Icon blockDiscardIcon = loadIcon("block-discard.png");

  private static final Icon blockTakeLeftIcon = loadIcon("block-take-left.png");

  private static final Icon blockTakeRightIcon = loadIcon("block-take-right.png");

  private static final Icon diffNextIcon = loadIcon("diff-next.png");

  private static final Icon diffPreviousIcon = loadIcon("diff-previous.png");

  private static final Icon takeLeftIcon = loadIcon("take-left.png");

  private static final Icon takeRightIcon = loadIcon("take-right.png");

  /**
   * Has no body, yet calling it initialises the class and so runs every loadIcon above, which
   * makes a missing image surface at this call rather than at the first use of a getter.
   */
  public static void init() {}

  public static Icon getBlockDiscardIcon() {
    return blockDiscardIcon;
  }

  public static Icon getBlockTakeLeftIcon() {
    return blockTakeLeftIcon;
  }

  public static Icon getBlockTakeRightIcon() {
    return blockTakeRightIcon;
  }

  public static Icon getDiffNextIcon() {
    return diffNextIcon;
  }

  public static Icon getDiffPreviousIcon() {
    return diffPreviousIcon;
  }

  public static Icon getTakeLeftIcon() {
    return takeLeftIcon;
  }

  public static Icon getTakeRightIcon() {
    return takeRightIcon;
  }

  private CompareIcons() {
  }

  private static ImageIcon loadIcon(final String fileName) {
    try {
      return SwingUtils.loadIcon("/images/compare/" + fileName);
    } catch (MissingResourceException e) {
      Guard.logException(e);
      System.exit(1);
      // Not reached after System.exit, but the compiler still needs a return on this path.
      return null;
    }
  }

}
