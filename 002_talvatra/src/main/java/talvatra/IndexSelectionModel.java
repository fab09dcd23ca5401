package talvatra;

/**
 * A selection model based on item indexes.
 */
public interface IndexSelectionModel {
  /**
   * Selects an item.
   *
   * @param index the index of the item to select.
   */
  void select(int index);

  /**
   * Returns the selection state for a specific index.
   *
   * @param index the index of the item to check.
   * @return {@code true} if the item is selected.
   */
  boolean isSelected(int index);

  /**
   * Returns whether an item is selectable at all.
   *
   * @param index the index of the item to check.
   * @return {@code true} if the item is selectable.
   */
  boolean isSelectable(int index);
}
