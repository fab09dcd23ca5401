package talvatra;

import java.util.List;

/**
 * Exposes all items and the selected items as lists.
 */
public interface EntryListSource extends NamedValue {

  List getItems();

  List getSelectedItems();
}
