package talvatra;

/**
 * The insertion or removal of one line of a TextBlockRoot, applied to the root's list and then
 * reported to the root's listeners.
 */
final class BlockChange {
  private final TextBlockLine block;
  private final int index;
  private final TextBlockList list;
  private final boolean insert;

  BlockChange(final TextBlockLine block, final int index, final TextBlockList list, final boolean insert) {
    this.block = block;
    this.index = index;
    this.list = list;
    this.insert = insert;
  }

  public void apply(final TextBlockRoot root) {
    if (insert) {
      list.insert(block, index);
      root.notifyListeners(null, block, this);
    } else {
      list.remove(block);
      root.notifyListeners(block, null, this);
    }
  }
}
