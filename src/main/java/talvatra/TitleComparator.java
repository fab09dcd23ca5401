package talvatra;

import java.awt.Frame;
import java.util.Comparator;

/**
 * Orders frames by their titles, ignoring case, for the window menu.
 */
final class TitleComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    return CompareUtils.compareIgnoreCase(((Frame) o1).getTitle(), ((Frame) o2).getTitle());
  }
}
