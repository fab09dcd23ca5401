package talvatra;

final class LogCacheFactory implements ResultProvider {
  final LogCacheMapper owner;

  LogCacheFactory(LogCacheMapper mapper) {
    owner = mapper;
  }

  /**
   * Each call returns a new, empty LogCache for the reader to fill.
   */
  public Handler2 provide() {
    return new LogCache();
  }
}
