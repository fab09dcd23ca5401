package talvatra;

/**
 * Creates an abstraction for selections which can change over time.
 */
public interface SelectionSource {
  /**
   * Returns the current selection.
   *
   * @return the current selection.
   */
  StatusOptions getSelection();

  /**
   * Listens to be informed about changed selection.
   */
  void addListener(WorkingCopyState controller);
}
