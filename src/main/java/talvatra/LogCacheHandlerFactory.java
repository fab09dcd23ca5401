/*
 * Each provide call builds a new TransactionStore over the cache given at construction, with null
 * as its second argument.
 */
package talvatra;

final class LogCacheHandlerFactory implements ResultProvider {
  final LogCache parent;

  LogCacheHandlerFactory(LogCache cache) {
    parent = cache;
  }

  public Handler2 provide() {
    return new TransactionStore(this.parent, null);
  }
}
