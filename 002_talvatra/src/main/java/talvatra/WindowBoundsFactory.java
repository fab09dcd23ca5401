package talvatra;

/**
 * Returns a new WindowBounds on every call.
 */
final class SettingsStore2Factory implements ResultProvider {
  public Handler2 provide() {
    return new WindowBounds();
  }
}
