package talvatra;

/**
 * Creates a new {@link DefaultPanel}.
 */
final class DefaultPanelFactory implements ResultProvider {

  /**
   * Returns a new panel on every call.
   */
  public Handler2 provide() {
    return new ChangeRevisionTracker();
  }

}
