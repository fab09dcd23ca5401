package talvatra;

/**
 * Returns a new SettingsStore2 on every provide call.
 */
final class SettingsStore2Factory implements ResultProvider {
  public Handler2 provide() {
    return new SettingsStore2();
  }
}
