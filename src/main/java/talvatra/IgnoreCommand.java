package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Derives the ignore pattern offered for a selection of files.
 */
final class IgnoreCommand {
  private IgnoreCommand() {
  }

  /**
   * Returns "*.ext" when every entry has the same extension ext, else null, which selects ignoring
   * the names explicitly.
   */
  public static String buildIgnorePattern(List entries) {
    String extension = null;
    for (Iterator it = entries.iterator(); it.hasNext();) {
      String name = ((ChangeEntry2) it.next()).getName();
      int dot = name.lastIndexOf('.');
      if (dot <= 0 || dot == name.length() - 1) {
        return null;
      }
      String current = name.substring(dot + 1);
      if (extension != null && !extension.equals(current)) {
        return null;
      }
      extension = current;
    }
    return extension != null ? "*." + extension : null;
  }
}
