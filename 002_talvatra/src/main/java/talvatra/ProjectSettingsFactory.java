package talvatra;

/**
 * Returns a new ProjectSettings on every call.
 */
final class ProjectSettingsFactory implements ResultProvider {
  public Handler2 provide() {
    return new ProjectSettings();
  }
}
