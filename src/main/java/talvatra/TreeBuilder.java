/*
 * Builds an EntryTreeNode tree from log entry data. Changes are indexed by their path relative to
 * hLocation, and only those whose start revision passes hStart.isAncestorOf are placed.
 * Non-directory entries become RepositoryEntry items under their parent node; directories and the
 * root become nodes. getOrCreateNode creates missing ancestors recursively and caches them in
 * pathToNode, so each path gets one node. The root is sorted recursively and returned, or null is
 * returned when no node exists for RepositoryPath.ROOT.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TreeBuilder {
  public static EntryTreeNode buildMergeTree(LogEntryData data, Handler3 hLocation, Handler3 hStart, NodeLabelProvider metrics) {
    List entries = data.getChanges();
    CopyPathMapper mapper = new CopyPathMapper(data);
    BiMap indexedEntries = indexEntries(entries, hLocation);
    Map pathToNode = new HashMap();
    Iterator iter = indexedEntries.values().iterator();

    while(iter.hasNext()) {
      RevisionRange4 range = (RevisionRange4)iter.next();
      // The reverse lookup gives the path this range was indexed under.
      RepositoryPath repositoryPath = (RepositoryPath)indexedEntries.getKeyForValue(range);
      Guard.requireNonNull(repositoryPath);
      if (hStart.isAncestorOf(range.getStartRevision())) {
        // The root path always becomes a node, even when its entry is not a directory.
        if (range.getPayload() != NodeKind2.DIRECTORY && !repositoryPath.isRoot()) {
          // The parent directory node is created on demand, together with any missing ancestors.
          EntryTreeNode parent = getOrCreateNode(pathToNode, repositoryPath.getParent(), indexedEntries, hLocation, mapper, metrics, data);
          RepositoryEntry entry = RepositoryEntry.create(parent, FilePath.fromRootAndPath(repositoryPath.getParent(), repositoryPath.getName()), range.getLocation(), range.getStartRevision(), mapper.mapUrl(range.getStartRevision()), mapper.getRevisionFor(range.getStartRevision()), data);
          parent.addItem(entry);
        } else {
          getOrCreateNode(pathToNode, repositoryPath, indexedEntries, hLocation, mapper, metrics, data);
        }
      }
    }

    EntryTreeNode result = (EntryTreeNode)pathToNode.get(RepositoryPath.ROOT);
    if (result == null) {
      return null;
    } else {
      result.sortRecursively();
      return result;
    }
  }

  /**
   * Returns the cached node for the path, or builds it after building its parent first, so
   * children are always attached to an existing node. A path with no entry of its own uses
   * hLocation.child(path) as its handle, and a non-root one becomes a node without data.
   */
  private static EntryTreeNode getOrCreateNode(Map pathToNode, RepositoryPath nodePath, Map entries, Handler3 hLocation, CopyPathMapper mapper, NodeLabelProvider metrics, LogEntryData data) {
    EntryTreeNode node = (EntryTreeNode)pathToNode.get(nodePath);
    if (node != null) {
      return node;
    } else {
      RevisionRange4 entry = (RevisionRange4)entries.get(nodePath);
      Handler3 h = entry != null ? entry.getStartRevision() : hLocation.child(nodePath);
      Handler3 mappedH = mapper.mapUrl(h);
      long mappedRevision = mapper.getRevisionFor(h);
      EntryTreeNode newNode;
      if (nodePath.isRoot()) {
        newNode = EntryTreeNode.createRoot(entry != null ? entry.getLocation() : null, RevisionLabelFormatter.INSTANCE.labelOf(h), h, mappedH, mappedRevision, data);
        pathToNode.put(nodePath, newNode);
        return newNode;
      } else {
        // Recursion ends at the root, which is created once and cached like any other node.
        EntryTreeNode parent = getOrCreateNode(pathToNode, nodePath.getParent(), entries, hLocation, mapper, metrics, data);
        if (entry != null) {
          newNode = EntryTreeNode.createChild(parent, nodePath, entry.getLocation(), entry.getStartRevision(), mappedH, mappedRevision, data);
        } else {
          newNode = EntryTreeNode.createChildWithoutData(parent, nodePath, hLocation.child(nodePath), data);
        }

        pathToNode.put(nodePath, newNode);
        parent.addChild(newNode);
        return newNode;
      }
    }
  }

  private static BiMap indexEntries(List entries, Handler3 hLocation) {
    BiMap indexedEntries = new BiMap();
    Iterator iter = entries.iterator();

    while(iter.hasNext()) {
      RevisionRange4 range = (RevisionRange4)iter.next();
      // A null relative path means the range lies outside hLocation, and the range is skipped.
      RepositoryPath repositoryPath = range.getStartRevision().pathRelativeTo(hLocation);
      if (repositoryPath != null) {
        indexedEntries.put(repositoryPath, range);
      }
    }

    return indexedEntries;
  }
}
