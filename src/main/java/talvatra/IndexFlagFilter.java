/*
 * Ignores select calls and marks no index selectable; only index 0 counts as selected, and only
 * when flagForFirstItem is true.
 */
package talvatra;

public class IndexFlagFilter implements IndexSelectionModel {

  private final boolean flagForFirstItem;

  public IndexFlagFilter(boolean flagForFirstItem) {
    this.flagForFirstItem = flagForFirstItem;
  }

  public void select(int index) {
  }

  public boolean isSelected(int index) {
    return flagForFirstItem && index == 0;
  }

  public boolean isSelectable(int index) {
    return false;
  }
}
