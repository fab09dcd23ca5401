package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * An <code>ItemProvider</code> implementation for an <code>ItemList</code> instance.
 */
public final class ListExtractor implements ItemProvider2, ObjectListProvider {

  // Implementation of ChildProvider --------------------------------------------------

  public List getChildren(ObservableList list) {
    // Returns a fresh copy, so callers may modify it without changing the list.
    return new ArrayList(list);
  }

  // Implementation of ItemProvider ---------------------------------------------------

  public List getItems(ObservableList list) {
    // Returns the list's own items without copying.
    return list;
  }

  /**
   * These Object overloads cast to ObservableList, as ChildProvider's cast to Fetcher.
   */
  public List getItems(Object list) {
    return getChildren((ObservableList) list);
  }

  public List listFor(Object list) {
    return getItems((ObservableList) list);
  }
}
