package talvatra;

/**
 * Returns a new ViewOptions on every call.
 */
final class ViewOptionsFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new ViewOptions();
  }
}
