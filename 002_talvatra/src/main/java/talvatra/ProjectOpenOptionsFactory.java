package talvatra;

/**
 * Returns a new ProjectOpenOptions on every call.
 */
final class ProjectOpenOptionsFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new ProjectOpenOptions();
  }
}
