package talvatra;

final class ComponentFactory3 implements ResultProvider {
  final LogCacheMapper owner;

  ComponentFactory3(LogCacheMapper mapper) {
    owner = mapper;
  }

  /**
   * Each call returns a new, empty LogCache for the reader to fill.
   */
  public Handler2 provide() {
    return new LogCache();
  }
}
