package talvatra;

/**
 * Callbacks for selection, operations and resolved-state changes of paths.
 */
public interface Resolution {

  void onSelection(ItemMetadata pair);

  void onOperation(NotifyAction file, ChangeEntry2 diff, String content);

  void onStateChanged(String path, boolean resolved);

  // The form the checkout task calls: complete is onStateChanged.
  default void complete(String path, boolean resolved) {
    onStateChanged(path, resolved);
  }
}
