/*
 * Orders Named objects by getName using String.compareTo, with null objects sorted first and two
 * nulls equal. compare casts both arguments, so anything not Named raises ClassCastException.
 */
package talvatra;

import java.util.Comparator;

public final class NameComparator3 implements Comparator {
  public int compareByName(Named obj1, Named obj2) {
    if (obj1 == null && obj2 == null) {
      return 0;
    }
    if (obj1 == null) {
      return -1;
    }
    if (obj2 == null) {
      return 1;
    }
    final String name1 = obj1.getName();
    final String name2 = obj2.getName();
    return name1.compareTo(name2);
  }

  public int compare(Object obj1, Object obj2) {
    return compareByName((Named) obj1, (Named) obj2);
  }
}
