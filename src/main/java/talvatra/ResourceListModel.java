/*
 * Configures FlagChange with a status renderer built from the icon provider, a sorted list
 * provider that wraps a name label provider and the label formatter, and two further name label
 * providers.
 */
package talvatra;

import java.util.List;

public final class ResourceListModel extends FlagChange {
  public ResourceListModel(List listProvider, StateIconProvider iconProvider, ListProvider selection, ObjectListProvider labelFormatter) {
    super(listProvider, new ChangeStatusRenderer(iconProvider), selection,
          new SortedListProvider(new NameLabelProvider(), labelFormatter),
          new NameLabelProvider(), new NameLabelProvider());
  }
}
