/*
 * Immutable pair of a Callback3 and a name, both stored as given, nulls included.
 */
package talvatra;

final class PathEntry {
  private final Callback3 file;
  private final String name;

  public PathEntry(Callback3 file, String name) {
    this.file = file;
    this.name = name;
  }

  public Callback3 getFile() {
    return file;
  }

  public String getName() {
    return name;
  }
}
