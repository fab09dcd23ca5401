package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Remembers all changes to a tree structure starting at a given root.<br>
 * Allows to query for nodes at a given revision.
 */
final class PathHistory {
  /**
   * Per path, the list of its nodes, kept sorted by HistoryNodeComparator after every addition.
   */
  private final Map historyByPath = new HashMap();
  /**
   * Maps every ancestor within the root to the paths recorded below it, so subtree queries avoid
   * scanning all paths.
   */
  private final MultiValueMap ancestry = new MultiValueMap();

  /**
   * Nodes keyed by their info, so parents can be found and nodes replaced by identity.
   */
  private final Map nodesByRef = new HashMap();
  private final HistoryNode2 head;
  private final Handler3 rootPath;



  /**
   * The head node has no parent and is marked not copied.
   */
  public PathHistory(LogEntryData revision, Handler3 path, Handler3 rootPath) {
    this.rootPath = rootPath;
    this.head = new HistoryNode2(revision, path, null, false);

    nodesByRef.put(head.getInfo(), head);

    List list = new ArrayList();
    list.add(head);
    historyByPath.put(path.getRepoPath(), list);
    markAncestors(path.getRepoPath());
  }


  public HistoryNode2 getHead() {
    return head;
  }


  /**
   * Returns the paths whose latest node is not a root node.
   *
   * @return the paths which are alive at head
   */
  public Collection getLivePaths() {
    List list = new ArrayList();

    for (Iterator iterator = historyByPath.keySet().iterator(); iterator.hasNext();) {
      RepositoryPath path = (RepositoryPath)iterator.next();
      List nodes = (List)historyByPath.get(path);
      // Only the last node of each list is checked; that is the path's latest state.
      HistoryNode2 node = (HistoryNode2)nodes.get(nodes.size() - 1);

      if (!node.isRoot()) {
        list.add(node.getInfo());
      }
    }

    return list;
  }

  /**
   * Returns a list of all paths which were part of the path history at the given revision.
   *
   * @param path     the path to ask at
   * @param revision the revision at which the path should be queried
   * @return all paths below the given path which existed at that revision
   */
  public List getPathsAtRevision(Handler3 path, long revision) {
    // Each descendant contributes at most one path: its newest node at or before the revision.
    List paths = new ArrayList();
    Set pathsByAncestry = ancestry.getValues(path.getRepoPath());

    for (Iterator iterator = pathsByAncestry.iterator(); iterator.hasNext();) {
      RepositoryPath descendant = (RepositoryPath)iterator.next();
      List nodes = (List)historyByPath.get(descendant);

      // Scans newest to oldest and stops at the first node not newer than the revision.
      for (int i = nodes.size() - 1; i >= 0; i--) {
        HistoryNode2 node = (HistoryNode2)nodes.get(i);

        if (node.getContext().getRevisionNumber() > revision) {
          // too late, continue
        } else if (node.isRoot()) {
          // Not part of this path anymore

          Guard.checkCondition(i != 0);
          break;
        } else {
          paths.add(node.getInfo());
          break;
        }
      }
    }

    return paths;
  }


  /**
   * The parent must already have been added.
   */
  public void addRevision(LogEntryData revision, Handler3 info, RevisionItem parentInfo, boolean copied) {
    HistoryNode2 parent = (HistoryNode2)nodesByRef.get(parentInfo);
    HistoryNode2 node = new HistoryNode2(revision, info, parent, copied);

    HistoryNode2 oldNode = (HistoryNode2)nodesByRef.get(node.getInfo());

    if (oldNode != null) {
      if (!copied) {
        // a node which was not copied must not replace a root node
        Guard.checkCondition(!oldNode.isRoot());
      }
    }

    nodesByRef.put(node.getInfo(), node);
    parent.addChild(node);

    RepositoryPath path = info.getRepoPath();
    List list = (List)historyByPath.get(path);

    if (list == null) {
      list = new ArrayList();
      historyByPath.put(path, list);
    }

    // A copied node cannot be the first entry for a path.
    if (list.isEmpty() && copied) {
      throw new UnexpectedStateException(node.getInfo().toString());
    }

    // Removes the old node with the same info so the path keeps only one entry for it.
    if (oldNode != null) {
      list.remove(oldNode);
    }

    list.add(node);
    Collections.sort(list, new HistoryNodeComparator());

    markAncestors(path);
  }


  private void markAncestors(RepositoryPath path) {
    RepositoryPath root = rootPath.getRepoPath();

    // Walks up from the path until it leaves the root subtree or reaches the top, so the path is
    // indexed under itself and each ancestor.
    for (RepositoryPath ancestor = path; ancestor != null && root.isAncestorOf(ancestor); ancestor = ancestor.getParent()) {
      ancestry.addValue(ancestor, path);
    }
  }

}
