/*
 * Presents a repository tree node as a tree of RepoEntry wrappers. getChildren asks the shared
 * model for a directory's visible children, its change items and its descendant entries. It wraps
 * each one and caches the resulting array for that directory, so each directory is queried once
 * per provider. All wrappers live in one map keyed by path, so the same path always yields the
 * same wrapper object across calls.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RemoteStatusProvider implements FileNodeProvider {
  private final Context pathResolver;
  private final Fetcher node;
  private final SynchronizedModel context;
  private final MessageSink log;
  private final Map statusCache;
  private final Map wrapperCache;

  /**
   * Adds the node and every change item from getParents. When recursive, it does the same for each
   * non-hidden child all the way down, and the set drops repeats.
   */
  public static void collectRelated(Fetcher node, boolean recursive, ChildProvider children, Set set) {
    set.add(node);
    for (ChangeItem change : (List<ChangeItem>)children.getParents(node)) {
      set.add(change);
    }
    if (recursive) {
      for (Fetcher child : (List<Fetcher>)children.getChildren(node)) {
        if (child.isHidden()) continue;
        collectRelated(child, recursive, children, set);
      }
    }
  }

  public RemoteStatusProvider(Fetcher node, Context pathResolver, SynchronizedModel context, MessageSink log) {
    this.node = node;
    this.pathResolver = pathResolver;
    this.context = context;
    this.log = log;
    statusCache = new HashMap();
    wrapperCache = new HashMap();
  }

  public File getFile() {
    return pathResolver.toFile(node.getSource2());
  }

  public RepoEntry getRoot() {
    return wrapNode(node, wrapperCache);
  }

  public RepoEntry[] getChildren(RepoEntry statusNode) {
    // Only directory wrappers have children; any other entry gets a new empty array.
    if (!(statusNode instanceof DirectoryNode)) return new RepoEntry[0];
    RepoEntry[] cached = (RepoEntry[])statusCache.get(statusNode);
    // Later calls for the same directory return the very same array, without a new query.
    if (cached != null) return cached;

    DirectoryNode directory = (DirectoryNode)statusNode;
    log.report(new StringBuffer().append("Querying remote state for ").append(PathUtils.toPathString(((Fetcher)directory.getEntry()).getKind())).toString());
    Fetcher fetcher = (Fetcher)directory.getEntry();
    List list = new ArrayList();
    // The model read here is set back in the finally block, so it is restored even if a query
    // throws.
    ChildProvider children = context.getModel();
    try {
      for (Fetcher child : (List<Fetcher>)children.getChildren(fetcher)) {
        // Hidden children and children without an owner are left out.
        if (child.isHidden() || child.getOwner() == null) continue;
        list.add(wrapNode(child, wrapperCache));
      }
      // Records the kind of each listed change item. A descendant whose model equals one of those
      // kinds is then skipped instead of appearing twice.
      Set set = new CustomHashSet();
      for (ChangeItem change : (List<ChangeItem>)children.getParents(fetcher)) {
        if (change.getOwner() == null) continue;
        set.add(change.getKind());
        list.add(wrapFile(change, wrapperCache));
      }

      for (EntryPair pair : (List<EntryPair>)children.getDescendants(fetcher)) {
        if (set.contains(pair.getModel())) continue;
        list.add(wrapEntry(pair, wrapperCache));
      }
    } finally {
      context.setModel(children);
    }

    RepoEntry[] result = (RepoEntry[])list.toArray(new RepoEntry[list.size()]);
    statusCache.put(statusNode, result);
    return result;
  }

  public RepoEntry getDirectoryEntry(RepoEntry statusNode) {
    return statusNode;
  }

  /**
   * Looks up the wrapper by the node's repository path and creates and stores one only on first
   * use. This keeps tree identity stable across repeated queries.
   */
  private static DirectoryNode wrapNode(Fetcher fetcher, Map map) {
    RepositoryPath path = fetcher.getSource2();
    DirectoryNode directory = (DirectoryNode)map.get(path);
    if (directory == null) {
      directory = new DirectoryNode(fetcher);
      map.put(path, directory);
    }

    return directory;
  }

  /**
   * Same lookup-or-create scheme, keyed by the change's file path.
   */
  private static FileEntryAdapter wrapFile(ChangeItem change, Map map) {
    FilePath path = change.getSvnTarget();
    FileEntryAdapter file = (FileEntryAdapter)map.get(path);
    if (file == null) {
      file = new FileEntryAdapter(change);
      map.put(path, file);
    }

    return file;
  }

  /**
   * Same scheme, keyed by the pair's model and wrapping the pair's entry.
   */
  private static SvnEntryAdapter wrapEntry(EntryPair pair, Map map) {
    ChangeEntry2 path = pair.getModel();
    SvnEntryAdapter entry = (SvnEntryAdapter)map.get(path);
    if (entry == null) {
      entry = new SvnEntryAdapter(pair.getEntry());
      map.put(path, entry);
    }

    return entry;
  }
}
