package talvatra;

/**
 * Returns a new TreeViewSettings on every call.
 */
final class TreeViewSettingsFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new TreeViewSettings();
  }
}
