package talvatra;

/**
 * Returns a new TreeViewSettings on every provide call.
 */
final class TreeViewSettingsFactory implements ResultProvider {
  public Handler2 provide() {
    return new TreeViewSettings();
  }
}
