package talvatra;

/**
 * Returns a new ViewOptions on every provide call.
 */
final class ViewOptionsFactory implements ResultProvider {
  public Handler2 provide() {
    return new ViewOptions();
  }
}
