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

  // The forms the diff calls.
  default void start(int index) {
    select(index);
  }

  default boolean isDeleted(int index) {
    return isSelected(index);
  }

  default boolean isInserted(int index) {
    return isSelectable(index);
  }
}
