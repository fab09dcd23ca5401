/*
 * Offers a fixed set, given at construction, as completion candidates.
 */
package talvatra;

import java.util.Set;

class FileSetSource extends PathCompleter {
    final Set set;
    final RevisionQueryFactory manager;

    FileSetSource(RevisionQueryFactory manager, Set set) {
      super();
      this.manager = manager;
      this.set = set;
    }

    protected Set getCandidates() {
      // Returns the stored set itself, not a copy.
      return set;
    }
  }
