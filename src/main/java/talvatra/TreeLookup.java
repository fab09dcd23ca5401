/*
 * Finds a direct child entry or child folder by exact name, and resolves a repository path to its
 * folder by walking down from the given parent one segment at a time. Names passed to the lookups
 * must not contain '/'.
 */
package talvatra;

import java.util.List;

/**
 * Utilities to find nodes in a {@link FolderNode}/{@link FileNode} hierachy.
 */
public final class TreeLookup {

  public static NamedValue findChildNode(EntryListSource parent, String name) {
    Guard.requireNonNull(parent);
    Guard.requireNonNull((Object) name);
    Guard.checkCondition(!Formatter2.containsChar(name, '/'));

    // A linear scan that returns the first match, so with duplicate names the earliest entry wins.
    for (NamedValue fileNode : (List<NamedValue>) parent.getItems()) {
      if (CompareUtils.equalsNullSafe((Object) fileNode.getName(), (Object) name)) {
        return fileNode;
      }
    }

    return null;
  }

  public static EntryListSource findChildFolder(EntryListSource parent, String name) {
    Guard.requireNonNull(parent);
    Guard.requireNonNull((Object) name);
    Guard.checkCondition(!Formatter2.containsChar(name, '/'));

    // Folders are taken from getSelectedItems, a different list from the one findChildNode scans.
    for (EntryListSource childFolder : (List<EntryListSource>) parent.getSelectedItems()) {
      if (CompareUtils.equalsNullSafe((Object) childFolder.getName(), (Object) name)) {
        return childFolder;
      }
    }

    return null;
  }

  public static EntryListSource resolvePath(EntryListSource parent, RepositoryPath path) {
    Guard.requireNonNull(parent);
    Guard.requireNonNull(path);

    // Recurses up to the top segment first: for a/b/c it resolves a, then b inside a, then c
    // inside b, and returns null as soon as any step misses.
    RepositoryPath ancestorPath = path.getParent();
    if (ancestorPath == null) {
      return parent;
    }

    EntryListSource ancestor = resolvePath(parent, ancestorPath);
    if (ancestor == null) {
      return null;
    }
    return findChildFolder(ancestor, path.getName());
  }
}
