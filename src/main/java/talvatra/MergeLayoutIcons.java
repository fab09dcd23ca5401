/*
 * Holds four three-way-merge layout icons, loaded once at class initialization from
 * /images/threewaymerge/. If any image is missing, the loader logs the error and ends the JVM with
 * System.exit(1), so the getters never hand out a missing icon.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class MergeLayoutIcons {
  private static final Icon ALL = loadIcon("mergelayout-all.png");
  private static final Icon LEFT_RIGHT_ABOVE_MERGE = loadIcon("mergelayout-left-right-above-merge.png");
  private static final Icon LEFT_MERGE = loadIcon("mergelayout-left-merge.png");
  private static final Icon MERGE_RIGHT = loadIcon("mergelayout-merge-right.png");

  public static Icon getAll() {
    return ALL;
  }

  public static Icon getLeftRightAboveMerge() {
    return LEFT_RIGHT_ABOVE_MERGE;
  }

  public static Icon getLeftMerge() {
    return LEFT_MERGE;
  }

  public static Icon getMergeRight() {
    return MERGE_RIGHT;
  }

  private MergeLayoutIcons() {
  }

  private static ImageIcon loadIcon(final String fileName) {
    try {
      return SwingUtils.loadIcon("/images/threewaymerge/" + fileName);
    } catch (MissingResourceException e) {
      Guard.logException(e);
      System.exit(1);
    }

    // Reached only if exit returns; it satisfies Java's rule that every path returns a value.
    return null;
  }
}
