package talvatra;

/**
 * Returns a new TableColumnState on every call.
 */
final class SecondaryProviderFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new TableColumnState();
  }
}
