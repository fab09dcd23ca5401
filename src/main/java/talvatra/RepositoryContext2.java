/*
 * Holds a data source provider, an item factory and a log cache. Each is set once by the
 * constructor with no null check and has its own getter.
 */
package talvatra;

public final class RepositoryContext2 {
  private final DataSourceProvider root;
  private final ItemFactory2 path;
  private final LogCache state;

  public RepositoryContext2(DataSourceProvider root, ItemFactory2 path, LogCache state) {
    this.root = root;
    this.path = path;
    this.state = state;
  }

  public DataSourceProvider getRoot() {
    return root;
  }

  public ItemFactory2 getPath() {
    return path;
  }

  public LogCache getState() {
    return state;
  }
}
