/*
 * Maps each change, and each merge item inside it, to a ChangeEntry2 path worked out against the
 * nodes under the current query group. rebuild clears and refills the cache and lookup reads it,
 * both synchronized on this instance. For a change, the stored path is the common ancestor of its
 * own match and the matches of its merge items.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MergeInfoIndex {

  private final WorkingCopyStateProvider context;
  /** Maps changes and their merge items to the resolved merge path. */
  private final Map resultCache;

  public MergeInfoIndex(WorkingCopyStateProvider context) {
    this.context = context;
    this.resultCache = new HashMap();
  }

  public synchronized ChangeEntry2 lookup(RevisionedEntry mergingRevision) {
    if (this.resultCache == null) {
      return null;
    }
    return (ChangeEntry2)this.resultCache.get(mergingRevision);
  }

  public synchronized void rebuild(List changes) {

    this.resultCache.clear();

    final WorkingCopyState queryGroup = context.getQueryGroup();
    // The cache is already cleared, so a missing query group or null list leaves lookup returning
    // null for everything.
    if (queryGroup == null || changes == null) {
      return;
    }

    final ChildProvider oldProvider = queryGroup.getNode().getModel();

    try {
      final List nodes = new ArrayList();
      nodes.add(queryGroup.getNode());
      nodes.addAll(EntryUtil.collectDescendants(queryGroup.getNode(), queryGroup.getNode()));

      // Iterates a copy so nodes without a source can be removed from the list being filtered.
      for (Iterator iterator = new HashSet(nodes).iterator(); iterator.hasNext();) {
        final Fetcher node = (Fetcher)iterator.next();
        if (node.getSource() == null) {
          nodes.remove(node);
        }
      }

      // Order matters: findFirstMatch returns the first node against whose source the revision
      // path resolves, so this sort decides which match wins.
      Collections.sort(nodes, new SourcePathComparator(this));

      for (Iterator references = changes.iterator(); references.hasNext();) {
        final ChangeEntry reference = (ChangeEntry)references.next();
        ChangeEntry2 path = findFirstMatch(nodes, reference.getRevision());
        for (Iterator paths = reference.getItems().iterator(); paths.hasNext();) {
          final TargetDescriptor mergeInfo = (TargetDescriptor)paths.next();

          final ChangeEntry2 mergePath = findFirstMatch(nodes, mergeInfo.getRevision());
          if (mergePath != null) {
            resultCache.put(mergeInfo, mergePath);
            // If the change itself had no match, the first merge match seeds path; for example,
            // matches /a/b and /a/d leave path at their common ancestor /a.
            path = path != null ? PathUtils.commonAncestor(path, mergePath) : mergePath;
          }
        }
        if (path != null) {
          resultCache.put(reference, path);
        }
      }
    } finally {
      // Restores the node's model captured before the work, even when matching throws.
      queryGroup.getNode().setModel(oldProvider);
    }
  }

  private static ChangeEntry2 findFirstMatch(List nodes, Handler3 path) {
    for (Iterator iterator = nodes.iterator(); iterator.hasNext();) {
      final Fetcher node = (Fetcher)iterator.next();
      // find the first path which matches
      final RepositoryPath p = path.pathRelativeTo(node.getSource());
      if (p != null) {
        return RepositoryPath.resolve(node.getSource2(), p);
      }
    }
    return null;
  }
}
