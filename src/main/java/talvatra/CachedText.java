/*
 * Holds a cached string with an index and a recursive flag. It calls the callback's refresh when
 * formatValue finds no value or when store receives a non-empty one.
 */
package talvatra;

final class CachedText implements Callback3 {
  private final int index;
  private final ResultHandler5 callback;

  private String value;
  private boolean recursive;

  public CachedText(final int index, final boolean recursive, final ResultHandler5 callback) {
    this.index = index;
    this.recursive = recursive;
    this.callback = callback;
  }

  /**
   * The recursive flag doubles as the cancel answer, and a held value as the retry answer.
   */
  public boolean canCancel() {
    return recursive;
  }

  public boolean canRetry() {
    return value != null;
  }

  /**
   * With no value held, refresh is called first. The result is whatever the field holds afterward,
   * which may still be null.
   */
  public String formatValue(final ChangeAcceptor changeAcceptor, final ActionSource listener) throws PasswordAccessCancelledException {
    if (value == null) {
      callback.refresh(recursive, changeAcceptor, listener);
    }
    return value;
  }

  public void store(final String value, final boolean recursive, final ChangeAcceptor changeAcceptor,
                    final ActionSource listener) throws PasswordAccessCancelledException {
    // Refresh uses the new recursive flag before it is stored. Null or empty values skip the
    // refresh but are still stored.
    if (value != null && value.length() > 0) {
      callback.refresh(recursive, changeAcceptor, listener);
    }
    this.value = value;
    this.recursive = recursive;
  }

  public int getIndex() {
    return index;
  }

  public String getRawValue() {
    return value;
  }

  public void setRawValue(final String rawValue) {
    this.value = rawValue;
  }

  public void setRecursive(final boolean recursive) {
    this.recursive = recursive;
  }
}
