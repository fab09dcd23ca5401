package talvatra;

/**
 * Returns a new AppSettings, built with a null argument, on every call.
 */
final class AppSettingsFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new AppSettings(null);
  }
}
