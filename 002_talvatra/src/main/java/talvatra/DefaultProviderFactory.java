package talvatra;

/**
 * Returns a new TextViewSettings on every call.
 */
final class DefaultProviderFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new TextViewSettings();
  }
}
