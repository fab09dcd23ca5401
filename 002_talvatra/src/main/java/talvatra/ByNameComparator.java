package talvatra;

import java.util.Comparator;

/**
 * Orders holders by entry name using the default name comparator.
 */
public final class ByNameComparator implements Comparator<EntryHolder> {
  private static final Comparator nameComparator = EntryComparator3.createDefault();

  public int compare(EntryHolder o1, EntryHolder o2) {
    return nameComparator.compare(o1.getEntry().getName(), o2.getEntry().getName());
  }
}
