package talvatra;

/**
 * Produces a new standard handler for each call.
 */
final class StandardHandlerFactory implements ResultProvider {
  public Handler2 provide() {
    return new StandardHandler();
  }
}
