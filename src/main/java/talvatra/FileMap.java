/*
 * Gives read-only lookups over two maps keyed by RevisionItem: the file for an item, and the set
 * of its dependents.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class FileMap {

  private final Map files;
  private final Map dependents;

  public FileMap(Map files, Map dependents) {
    this.files = files;
    this.dependents = dependents;
  }

  public File getFile(RevisionItem be) {
    return (File) files.get(be);
  }

  public Set getDependents(RevisionItem be) {
    Set ms = (Set) dependents.get(be);
    // A missing entry yields the shared empty set, and a present set comes back as an unmodifiable
    // view.
    return ms != null ? Collections.unmodifiableSet(ms) : Collections.EMPTY_SET;
  }
}
