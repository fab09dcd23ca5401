package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * An <code>ItemProvider</code> implementation for an <code>ItemList</code> instance.
 */
public final class ListExtractor implements ChildProvider<ItemList>, ItemProvider<ItemList> {

  // Implementation of ChildProvider --------------------------------------------------

  public List getChildren(ItemList list) {
    // Returns a fresh copy, so callers may modify it without changing the list.
    return new ArrayList(list.getEntries());
  }

  // Implementation of ItemProvider ---------------------------------------------------

  public List getItems(ItemList list) {
    // Returns the list's own items without copying.
    return list.getItems();
  }
}
