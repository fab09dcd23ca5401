package talvatra;

/**
 * Creates a new {@link EditorPanel}.
 */
final class TransactionsStoreFactory implements ResultProvider {

  /**
   * Returns a new editor on every call, created with a null argument.
   */
  public Handler2 provide() {
    return new TransactionsStore();
  }

}
