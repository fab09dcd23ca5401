package talvatra;

/**
 * Produces a new simple handler for each call.
 */
final class SimpleHandlerFactory implements ResultProvider {
  public Handler2 provide() {
    return new SimpleHandler();
  }
}
