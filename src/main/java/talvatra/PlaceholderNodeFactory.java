package talvatra;

/**
 * Implementation which creates a new empty node.
 */
final class PlaceholderNodeFactory implements ResultProvider {
  public Handler2 provide() {
    // Each call returns a new ViewSettings2 instance, never a shared one.
    return new ViewSettings2();
  }
}
