package talvatra;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Keeps a list of items and the table model that shows them as rows; the table built on that model
 * is the summary component. The refreshed form reloads the rows whenever the list changes.
 */
public final class SelectionController {

  private final ItemListModel model;
  private final Reloadable3 refresher;
  private ObservableList selection = new ObservableList();

  private SelectionController(List columns, boolean refreshOnChange) {
    this.model = ItemListModel.create(columns);
    this.refresher = refreshOnChange ? new WindowCloser(this) : null;
  }

  public static SelectionController forList(List columns) {
    return new SelectionController(columns, true);
  }

  public static SelectionController refreshedOf(List columns) {
    return new SelectionController(columns, true);
  }

  public ItemListModel getModel() {
    return model;
  }

  public ObservableList getSelection() {
    return selection;
  }

  public void setSelection(ObservableList items) {
    Guard.requireNonNull(items);
    if (refresher != null) {
      selection.removeListener(refresher);
      items.addListener(refresher);
    }

    selection = items;
    model.setRows(items);
  }

  /**
   * The table built on the model, or null before one is.
   */
  public ResizableTable getSummary() {
    return model.getOwner();
  }

  /**
   * Reloads the rows from the list; off the event thread the reload is queued to it.
   */
  static void refreshNow(SelectionController controller) {
    if (SwingUtilities.isEventDispatchThread()) {
      updateNow(controller);
    } else {
      SwingUtilities.invokeLater(new WindowCloseTask(controller));
    }
  }

  static void updateNow(SelectionController controller) {
    controller.model.setRows(controller.selection);
  }
}
