package talvatra;

class DelegatingHandler implements ActionSource {
  final MainController owner;

  DelegatingHandler(MainController owner) {
    this.owner = owner;
  }

  public int onAction(DialogPanel panel) {
    // Resolves the delegate on each call rather than keeping it.
    return owner.getDelegate().onAction(panel);
  }

  /**
   * Intentionally a no-op.
   */
  public void release() {
  }
}
