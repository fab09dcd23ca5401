/*
 * Supplies rows and child lists for a file tree view and renders each row as its directory's path
 * relative to the starting node. buildPaths walks the tree, records the path of each node's root
 * in pathByNode and collects the visible file items. Because of that, getRelativePath and
 * renderText depend on the last buildPaths call. Visibility follows the FileFilterSettings given
 * to setFilter and, for project children, the ViewOptions.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RelativeDirectoryModel extends ReferenceRenderer implements ViewContext5, ListProvider,
    ObjectListProvider {
  /**
   * Maps a node's root object to its "/"-joined path from the start of the last buildPaths call;
   * it is cleared at the start of each call.
   */
  private final Map pathByNode = MapFactory.newAlternateMap();
  private final ViewOptions options;
  private FileFilterSettings filter = new FileFilterSettings();
  private Notifier filterHandler;

  public RelativeDirectoryModel(ViewOptions options) {
    super("Relative Directory");

    this.options = options;
  }

  public TableColumnSpec getViewModel() {
    return this;
  }

  public ListProvider getController() {
    return this;
  }

  public String getRelativePath(ChangeItem node) {
    // Keyed by the parent's getSource2 object; it yields null unless that object was stored as a
    // root by the last buildPaths.
    return (String)pathByNode.get(node.getParent().getSource2());
  }

  public List buildPaths(TreeItem treeNode, boolean mergeLeaves) {
    pathByNode.clear();

    if ((treeNode == null) || (treeNode.getRoot() == null)) {
      return Collections.EMPTY_LIST;
    }

    List paths = new ArrayList(2000);

    // The start node gets the empty path. With mergeLeaves true the walk recurses into child
    // nodes; with false only the start node's own items are listed.
    collectPaths(treeNode, "", treeNode, paths, mergeLeaves);

    return paths;
  }

  protected String getDisplayPath(ChangeItem freeTreeNode) {
    return getRelativePath(freeTreeNode);
  }

  public List getChildren(TreeItem treeNode) {
    List children;

    if (treeNode instanceof ProjectNode) {
      Fetcher workingCopy = ((ProjectNode)treeNode).getDirectory();

      // A project directory not scanned yet shows a single "Scanning..." node (the root node) in
      // place of its items, until expanding it scans it.
      if ((workingCopy != null) && !workingCopy.isListed()) {
        children = Collections.singletonList(ProjectNode.createRoot());
      }
      else {
        children = new ArrayList();

        for (Iterator iterator = treeNode.getItems().iterator(); iterator.hasNext();) {
          TreeItem node = (TreeItem)iterator.next();

          // Each item of a ProjectNode is cast to ProjectNode and kept only if its directory
          // passes isVisibleFor.
          if (!isVisibleFor(((ProjectNode)node).getDirectory())) {
            continue;
          }

          children.add(node);
        }
      }
    }
    else {
      // Other nodes return a copy of all their items without filtering.
      children = new ArrayList(treeNode.getItems());
    }

    return children;
  }

  // The forms TreePanel2 calls: getRootFilter() is getController(), getExtraProvider() is
  // getViewModel().
  public ListProvider getRootFilter() {
    return getController();
  }

  public TableColumnSpec getExtraProvider() {
    return getViewModel();
  }

  public ObjectListProvider asFilterModel() {
    return this;
  }

  public void setFilter(FileFilterSettings filter, Notifier filterHandler) {
    this.filterHandler = filterHandler;
    this.filter = filter != null ? filter : new FileFilterSettings();
  }

  private boolean isVisible(TreeItem root, ChangeItem node) {
    // Unless the filter is assigned to a change set, items under a project root that the handler
    // already maps to a tab are hidden.
    if (!filter.isAssignedToChangeSet() && (root instanceof ProjectNode)
        && ((filterHandler != null) && (filterHandler.findTabFor(node) != null))) {
      return false;
    }

    WorkingCopyStatus2 depth = node.getDepth();

    // Remote-only, ignored and unversioned items follow their matching filter switch, and any
    // status not tested here is shown.
    if (depth == WorkingCopyStatus2.REPOSITORY_ONLY) {
      return filter.isShowRemote();
    }
    else if (depth == WorkingCopyStatus2.IGNORED) {
      return filter.isShowIgnored();
    }
    else if (depth == WorkingCopyStatus2.UNVERSIONED) {
      return filter.isUnversionedFiles();
    }
    else if (depth == WorkingCopyStatus2.UNCHANGED) {
      if (filter.isUnchangedFiles()) {
        return true;
      }

      // An unchanged item is still shown when remote display is on and its remote status is known
      // and differs from LATEST.
      if (filter.isShowRemote()) {
        RemoteStatus remoteStatus = node.getRemoteStatus();
        return (remoteStatus != null) && (remoteStatus != RemoteStatus.LATEST);
      }

      return false;
    }

    return true;
  }

  private boolean isVisibleFor(Fetcher workingCopy) {
    // With view file filters turned off in ViewOptions, every project directory is listed.
    if (!options.isUseViewFileFilters()) {
      return true;
    }

    NodeState status = workingCopy.getStatus();

    if (status == NodeState.REMOTE) {
      return filter.isShowRemote();
    }

    if (status == NodeState.IGNORED) {
      return filter.isShowIgnored();
    }

    return true;
  }

  private void collectPaths(TreeItem node, String path, TreeItem root, Collection rowsList,
      boolean retainSingleNodes) {
    // The path is recorded before items are filtered, so a directory whose items are all hidden
    // still gets an entry.
    pathByNode.put(node.getRoot(), path);

    Iterator iterator = node.getChildren().iterator();

    while (iterator.hasNext()) {
      ChangeItem freeTreeNode = (ChangeItem)iterator.next();

      if (!isVisible(root, freeTreeNode)) {
        continue;
      }

      rowsList.add(freeTreeNode);
    }

    if (retainSingleNodes) {
      iterator = node.getItems().iterator();

      while (iterator.hasNext()) {
        TreeItem node1 = (TreeItem)iterator.next();
        // The child path joins the parent path and the child root's name with "/"; the start
        // node's own path is "".
        collectPaths(node1, Formatter2.concatWithSeparator(path, "/", node1.getRoot().getName()), root, rowsList,
            true);
      }
    }
  }

  protected String renderText(Object object) {
    return getDisplayPath((ChangeItem)object);
  }

  /**
   * The two-argument overload builds the flat row list, and the one-argument overload returns
   * child nodes.
   */
  public List listFor(Object object, boolean flag) {
    return buildPaths((TreeItem)object, flag);
  }

  public List listFor(Object object) {
    return getChildren((TreeItem)object);
  }
}
