package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One commit request: the entries committed below one target path, with the base revision, the
 * repository root and URL of that target, the suggested moves, the changed paths and the files to
 * unlock after the commit. Requests are values: the pages derive changed copies of them.
 */
public final class SelectionGroup2 {
  private final RepositoryPath path;
  private final KeyedEntrySet entries;
  private final Set moves;
  private final Set paths;
  private final RevisionId revision;
  private final Handler3 root;
  private final Handler3 url;
  private final Set unlockable;
  private final String message;

  private SelectionGroup2(RepositoryPath path, KeyedEntrySet entries, Set moves, Set paths, RevisionId revision,
                          Handler3 root, Handler3 url, Set unlockable, String message) {
    this.path = path;
    this.entries = entries;
    this.moves = moves;
    this.paths = paths;
    this.revision = revision;
    this.root = root;
    this.url = url;
    this.unlockable = unlockable;
    this.message = message;
  }

  public static SelectionGroup2 create(RepositoryPath path, KeyedEntrySet entries, Set moves, Set paths,
                                       RevisionId revision, Handler3 root, Handler3 url) {
    return new SelectionGroup2(path, entries, moves, paths, revision, root, url, Collections.EMPTY_SET, null);
  }

  /**
   * The same request with other entries, committed with the given message.
   */
  public static SelectionGroup2 withEntries(SelectionGroup2 group, KeyedEntrySet entries, String message) {
    return new SelectionGroup2(group.path, entries, group.moves, group.paths, group.revision,
        group.root, group.url, group.unlockable, message);
  }

  /**
   * The same request, unlocking the given files after the commit.
   */
  public static SelectionGroup2 merge(SelectionGroup2 group, Set unlockable) {
    return new SelectionGroup2(group.path, group.entries, group.moves, group.paths, group.revision,
        group.root, group.url, new HashSet(unlockable), group.message);
  }

  public static SelectionGroup2 restrictTo(SelectionGroup2 group, Set unlockable) {
    return merge(group, unlockable);
  }

  /**
   * The same request with other entries (the smart-move page's rebuilt commands).
   */
  public static SelectionGroup2 withCommands(SelectionGroup2 group, KeyedEntrySet entries) {
    return new SelectionGroup2(group.path, entries, group.moves, group.paths, group.revision,
        group.root, group.url, group.unlockable, group.message);
  }

  public KeyedEntrySet getCommands() {
    return entries;
  }

  public Set getChangeSets() {
    return moves;
  }

  public RepositoryPath getPath() {
    return path;
  }

  public KeyedEntrySet getSelectionOptions() {
    return entries;
  }

  public Set getEntries() {
    Set set = new HashSet();
    for (Iterator i = entries.iterator(); i.hasNext();) {
      set.add(i.next());
    }
    return set;
  }

  public Set getItems() {
    return getEntries();
  }

  public Set getScope() {
    return getEntries();
  }

  public Set getActions() {
    return moves;
  }

  public Set getExclusions() {
    return moves;
  }

  public Set getSelected() {
    return paths;
  }

  public Set getUnlockable() {
    return unlockable;
  }

  public RevisionId getRevision() {
    return revision;
  }

  public RevisionId getRevisionId() {
    return revision;
  }

  public Handler3 getRootHandler() {
    return root;
  }

  public Handler3 getUrl() {
    return url;
  }

  // The commit message: CommitOperation commits the groups of one message and repository together.
  public String getFirst() {
    return message;
  }

  public String getSecond() {
    return url != null ? url.getUrl() : null;
  }
}
