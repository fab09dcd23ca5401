package talvatra;

/**
 * Returns a new WindowBounds on every provide call.
 */
final class WindowBoundsFactory implements ResultProvider {
  public Handler2 provide() {
    return new WindowBounds();
  }
}
