package talvatra;

import java.util.List;

/**
 * Editor of a reorderable list: besides editing one item it tracks which row is current.
 */
public interface ListEditorModel extends ActionHandler {

  void setCurrentValue(Object value);

  void setCurrentIndex(int index);

  void prepareNewItem();

  List getItems();
}
