package talvatra;

import java.util.List;

/**
 * Exposes all items and the selected items as lists.
 */
public interface EntryListSource extends NamedValue, ParentNode {

  List getItems();

  List getSelectedItems();

  // The form ChildrenProvider calls: the child nodes are the selected items' list.
  default List getChildren() { return getSelectedItems(); }
}
