/*
 * Immutable triple of path match, revision and dead flag. describe yields e.g. "<path> (42), DEAD"
 * for revision 42 when dead, and omits the suffix otherwise.
 */
package talvatra;

final class RevisionEntry {

  private final PathMatch path;
  private final long revision;
  private final boolean dead;


  public RevisionEntry(PathMatch path, long revision, boolean dead) {
    this.path = path;
    this.revision = revision;
    this.dead = dead;
  }

  public String describe() {
    return PathMatch.describe(path) + " (" + revision + ")" + (dead ? ", DEAD" : "");
  }

  public long getRevision() {
    return revision;
  }
}
