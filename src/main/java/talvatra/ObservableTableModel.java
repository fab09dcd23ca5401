/*
 * Table model base whose refreshAll fires a full data change and, when auto-update is on and an
 * owner table is set, refits all columns.
 */
package talvatra;

public abstract class ObservableTableModel extends TableModelBase {

  private boolean autoUpdate;


  protected ObservableTableModel() {
  }

  public final void setAutoUpdate(boolean autoUpdate) {
    this.autoUpdate = autoUpdate;
  }

  public final void refreshAll() {
    fireTableDataChanged();

    // autoUpdate starts as false, so columns are refit only after setAutoUpdate(true) has been
    // called.
    if (autoUpdate && getOwner() != null) {
      getOwner().fitAllColumns();
    }
  }


  public abstract int findIndex(int i, int i1, int i2, boolean b);
}
