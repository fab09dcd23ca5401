package talvatra;

/**
 * Returns a new MainFrameSettings on every call.
 */
final class DefaultProjectUiSettingsFactory implements ResultProvider {
  public Handler2 provide() {
    return new MainFrameSettings();
  }
}
