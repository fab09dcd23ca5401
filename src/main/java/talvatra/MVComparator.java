package talvatra;

import java.util.Comparator;

/**
 * Orders the items and nodes of a tree by name, as NameNormalizer compares names. Stateless, so
 * one shared instance is enough.
 */
public final class MVComparator implements Comparator {
  private static final MVComparator INSTANCE = new MVComparator();

  public static MVComparator getInstance() {
    return INSTANCE;
  }

  private MVComparator() {
  }

  public int compare(Object a, Object b) {
    return NameNormalizer.compare(((Node) a).getKind().getName(), ((Node) b).getKind().getName());
  }
}
