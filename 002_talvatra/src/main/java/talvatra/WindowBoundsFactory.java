package talvatra;

/**
 * Returns a new WindowBounds on every call.
 */
final class WindowBoundsFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new WindowBounds();
  }
}
