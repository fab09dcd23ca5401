/*
 * Records one revision number per repository root and saves or loads that map through the keymap
 * writer and store. updateRevisions rebuilds the map from a root-to-log-entries map, keeping the
 * revision of the entry that sorts first under LogEntryRevisionComparator(true).
 * hasRevisionAtLeast answers queries against it. visitFile writes the map with roots turned into
 * strings, and visitDirectory converts them back.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChangeRevisionTracker implements Handler2 {
  private final Map revisions = new HashMap();

  public void updateRevisions(final Map map) {
    // Clearing first means a root that is missing from the new map, or whose log is empty, loses
    // its recorded revision.
    revisions.clear();

    for (final Iterator it = map.keySet().iterator(); it.hasNext(); ) {
      final PathScope repositoryContext = (PathScope)it.next();
      final Handler3 rootUrl = repositoryContext.getPath();
      // Sorting works on a copy, so the caller's collection keeps its order.
      final List worklog = new ArrayList((Collection)map.get(repositoryContext));

      // An empty log records nothing for the root, so hasRevisionAtLeast then returns false for
      // it.
      if (!worklog.isEmpty()) {
        Collections.sort(worklog, new LogEntryRevisionComparator(true));
        final LogEntryData lastEntry = (LogEntryData)worklog.get(0);
        revisions.put(rootUrl, new Long(lastEntry.getRevision()));
      }
    }
  }

  public boolean hasRevisionAtLeast(final Handler3 rootUrl, final long revision) {
    final Long number = (Long)revisions.get(rootUrl);
    // An unknown root gives false whatever the revision is. With 120 stored, a query for 100 gives
    // true and a query for 121 gives false.
    return number != null && number.longValue() >= revision;
  }

  public void visitFile(final KeymapWriter writer) throws KeywordSubstitutionException {
    final Map map = new HashMap();

    for (final Iterator it = revisions.keySet().iterator(); it.hasNext(); ) {
      final Handler3 url = (Handler3)it.next();
      map.put(SvnPropertyUtils.revisionToString(url), revisions.get(url));
    }

    PropertyIO.putLongMap(writer, "map", map);
  }

  public void visitDirectory(final KeymapStore store) throws KeywordSubstitutionException {
    final Map map = new HashMap();
    PropertyIO.getLongMap(store, "map", map);

    for (final Iterator it = map.keySet().iterator(); it.hasNext(); ) {
      final String url = (String)it.next();
      // Entries are merged without clearing, so a loaded key replaces an existing entry with the
      // same key.
      revisions.put(SvnPropertyUtils.parseRevision(url), map.get(url));
    }
  }
}
