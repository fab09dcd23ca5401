/*
 * Immutable holder for a repository target: a location command, a name, a path and a revision
 * string.
 */
package talvatra;

final class RepositoryTarget {

  private final ServerCommand location;
  private final String path;
  private final String revision;
  private final String name;

  /**
   * The constructor takes the name before the path, in a different order from the fields, so check
   * argument positions at call sites.
   */
  public RepositoryTarget(final ServerCommand location, final String name, final String path, final String revision) {
    this.location = location;
    this.name = name;
    this.path = path;
    this.revision = revision;
  }

  public String getName() {
    return name;
  }

  public ServerCommand getLocation() {
    return location;
  }

  public String getPath() {
    return path;
  }

  public String getRevision() {
    return revision;
  }
}
