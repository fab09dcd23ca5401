package talvatra;

/**
 * Returns a new ActionSettings on every call.
 */
final class ActionSettingsFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new ActionSettings();
  }
}
