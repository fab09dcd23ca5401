package talvatra;

/**
 * Told of each line inserted into or removed from a TextBlockRoot.
 */
public interface BlockChangeListener {
  void blockChanged(TextBlockLine oldBlock, TextBlockLine newBlock, LineChange change);
}
