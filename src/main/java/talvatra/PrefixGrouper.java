/*
 * Collects file paths with their working-copy statuses and groups them by shared path prefix.
 * groupByPrefix sorts the paths and starts a new run whenever a path does not begin with the first
 * path of the current run. Each run of two or more goes to ConflictFileSet.detect, and only its
 * non-null results are kept.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PrefixGrouper {
  private final Map entries = new HashMap();

  public void put(FilePath path, WorkingCopyStatus2 status) {
    // A repeated path replaces its earlier status.
    entries.put(path, status);
  }

  public Set groupByPrefix() {
    List list = new ArrayList(entries.keySet());
    Collections.sort(list, ChangeEntryNameComparator.createDefault());

    HashSet set = new HashSet();
    FilePath prefix = null;
    Map map = new HashMap();
    for (FilePath path : (List<FilePath>)list) {
      // Grouping relies on the sort order placing a path before the paths that extend it; for
      // example, a, a.mine, a.r5, b gives one run of three, plus a lone b, which is dropped.
      if (prefix == null || !path.getPath().startsWith(prefix.getPath())) {
        addGroup(prefix, map, set);
        prefix = path;
        // The map is emptied only after addGroup has used it for the finished run.
        map.clear();
      }
      map.put(path, entries.get(path));
    }
    addGroup(prefix, map, set);

    return set;
  }

  private static void addGroup(FilePath prefix, Map map, Set set) {
    if (prefix == null || map.size() < 2)
      return;
    ConflictFileSet group = ConflictFileSet.detect(prefix, map);
    if (group != null)
      set.add(group);
  }
}
