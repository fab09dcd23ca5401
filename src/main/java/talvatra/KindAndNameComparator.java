/*
 * Orders path names whose directories carry a trailing File.separator: names of different kinds
 * are ordered by the kind flag via compareBoolean, and names of the same kind compare
 * case-insensitively with the separator removed; compare casts both arguments to String.
 */
package talvatra;

import java.io.File;
import java.util.Comparator;

class KindAndNameComparator implements Comparator {

  final PathHintProvider owner;

  KindAndNameComparator(PathHintProvider owner) {
    this.owner = owner;
  }

  public int compareNames(String name1, String name2) {
    boolean isDirectory1 = name1.endsWith(File.separator);
    boolean isDirectory2 = name2.endsWith(File.separator);

    // directories and files are ordered by kind first
    if (isDirectory1 != isDirectory2) {
      return CompareUtils.compareBoolean(isDirectory1, isDirectory2);
    }

    // drop the trailing separator of directories
    if (isDirectory1) {
      // Stripping keeps the separator's character out of the name comparison; with '/' as
      // separator, "a./" and "a/" compare as "a." and "a".
      name1 = name1.substring(0, name1.length() - 1);
    }
    if (isDirectory2) {
      name2 = name2.substring(0, name2.length() - 1);
    }

    return CompareUtils.compareIgnoreCase(name1, name2);
  }

  public int compare(Object o1, Object o2) {
    String name1 = (String) o1;
    String name2 = (String) o2;

    return compareNames(name1, name2);
  }

}
