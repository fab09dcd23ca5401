package talvatra;

import java.util.Comparator;

/**
 * Case-insensitive comparison by source name. Casts fail for elements that are not
 * SourceProviders.
 */
public final class EntryNameComparator implements Comparator {
  public int compareByName(SourceProvider h1, SourceProvider h2) {
    return CompareUtils.compareIgnoreCase(((NamedModelHolder) h1).getSource().getRoot().getName(), ((NamedModelHolder) h2).getSource().getRoot().getName());
  }

  public int compare(Object o1, Object o2) {
    return compareByName((SourceProvider)o1, (SourceProvider)o2);
  }
}
