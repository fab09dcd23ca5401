/*
 * Shows a repository as a split pane: a folder tree on one side and a table of the selected
 * folder's files on the other, both backed by one FlagChange. setSelectedTree resolves a Handler3
 * into the current ResolvedRevisionNode, tags every node as root, trunk, branch, tag or
 * intermediate through updateNodeState and kindOf, and then hands it to the tree. reload repeats
 * that tagging, re-selects the node, prunes the layout listeners and refreshes the selection
 * provider. A 50 ms Swing timer repaints while running, and findNode and selectNode move the
 * selection to a given path or row.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.Timer;

/**
 * Most of its behaviour goes through `tree`. Panes, selection and repaint listeners all get
 * `this`, so they see `selectedTree` as it changes.
 */
public final class BrowserPanel implements Task2 {
  private final FlagChange tree;
  private final TreeSelectionProvider treeModel;
  private final ToolBarBuilder fileSystem;
  private final JSplitPane splitPane;
  private final TagBranchLayouts treeListener;
  private final DataSourceProvider preferences;
  private final ActionSource panelFactory;
  private final ItemFactory2 popupListener;
  private final LazyExpansionListener expandListener;
  private final Timer refreshTimer;
  /**
   * Null until setSelectedTree gets a non-null value. Every accessor below returns null in that
   * case.
   */
  private ResolvedRevisionNode selectedTree;

  /**
   * `treeListener` is the only collaborator not null-checked. reload skips layout pruning when it
   * is null.
   */
  public BrowserPanel(TaskList storedData, DataSourceProvider preferences, ItemFactory2 popupListener,
                      TagBranchLayouts treeListener, ActionSource panelFactory) {
    this.treeListener = treeListener;
    this.preferences = Guard.requireNonNull(preferences);
    this.popupListener = Guard.requireNonNull(popupListener);
    this.panelFactory = Guard.requireNonNull(panelFactory);

    // The tree must exist first, because the panes, the split pane and the selection provider
    // below all wrap its tree and table.
    tree = createTree();

    FlatItemList layoutSegment = new FlatItemList();
    FocusGroupManager focusGroup = new FocusGroupManager();
    fileSystem = ToolBarBuilder.horizontal("file");
    ExclusiveSelectionItem directoryPane = TreeNavigation.createDirectoriesPane(tree, layoutSegment, null, focusGroup);
    ExclusiveSelectionItem filePane = TreeNavigation.createFilesPane(tree, layoutSegment, fileSystem.getComponent(),
      focusGroup);
    splitPane = SplitPaneFactory.createSplitPane(tree.getTree(), tree.getTable(), directoryPane, filePane);

    // Auto-refresh starts enabled. setAutoRefresh toggles the same flag later.
    treeModel = new TreeSelectionProvider(tree, this, focusGroup, directoryPane, filePane);
    treeModel.setEnabled(true);
    // Fires every 50 ms once started. Only setTimerRunning starts or stops it.
    refreshTimer = new Timer(50, new RepaintActionListener(this));
    expandListener = new LazyExpansionListener(storedData, this, panelFactory, preferences);
    tree.getTree().addTreeWillExpandListener(expandListener);
    tree.setSelectionMode(ExpansionMode.FIRST_LEVEL);
  }

  public void execute() {
    EdtCheck.runOnEdt(new RepaintRunnable(this));
  }

  public TreeSelectionProvider getTreeModel() {
    return treeModel;
  }

  public JComponent getComponent() {
    return splitPane;
  }

  public void setAutoRefresh(boolean autoRefresh) {
    treeModel.setEnabled(autoRefresh);
  }

  public Handler3 getSelectedNode() {
    return selectedTree != null ? selectedTree.getRootUrl() : null;
  }

  public ResolvedRevisionNode getSelectedTree() {
    return selectedTree;
  }

  /**
   * Gives the parent revision's path relative to the root URL. Returns null if there is no
   * selection, no root URL or no parent revision.
   */
  public RepositoryPath getSelectedTreeNode() {
    if (selectedTree == null || selectedTree.getRootUrl() == null || selectedTree.getParentRevision() == null) {
      return null;
    } else {
      return selectedTree.getParentRevision()
        .pathRelativeTo(selectedTree.getRootUrl());
    }
  }

  /**
   * Node kinds are set before setContent, so the tree receives the nodes already classified. A
   * null argument clears the content.
   */
  public void setSelectedTree(Handler3 selectedTree) {
    this.selectedTree = selectedTree != null ? ResolvedRevisionNode.create(selectedTree, this) : null;
    if (this.selectedTree != null) {
      updateNodeState(popupListener, this.selectedTree);
    }
    tree.setContent(this.selectedTree, true);
  }

  public ValueWrapper getRootNode() {
    return tree.getSelectedNode();
  }

  public void addTreeListener(PopupMenuFactory listener) {
    tree.getTree()
      .setPopupProvider(listener);
  }

  public void addListener(PopupMenuProvider listener) {
    tree.getTable()
      .setPopupProvider(listener);
  }

  public void setEnabled(boolean enabled) {
    tree.setEnabled3(enabled);
  }

  public ToolBarBuilder getFileSystem() {
    return fileSystem;
  }

  /**
   * Stopping also resets the lazy expansion listener and repaints once, so the last state is drawn
   * after the timer stops.
   */
  void setTimerRunning(boolean running) {
    if (running) {
      refreshTimer.start();
    } else {
      refreshTimer.stop();
      expandListener.reset();
      tree.getTree()
        .repaint();
    }
  }

  FlagChange getTreeState() {
    return tree;
  }

  public PathScanTask createAction(RepositoryPath fallback, Collection explicitItems) {
    return PathScanTask.create(selectedTree, fallback, explicitItems, this, preferences.getDataSource(),
      panelFactory);
  }

  public SessionTask2 createPopup() {
    return new TreeCollector(selectedTree, this, preferences.getDataSource(), panelFactory);
  }

  /**
   * Reclassifies first, so select and refresh see current kinds. It then drops layouts through
   * removeStaleListeners and finally refreshes the selection provider.
   */
  public void reload() {
    if (selectedTree != null) {
      updateNodeState(popupListener, selectedTree);
    }
    tree.select(selectedTree);
    if (treeListener != null && selectedTree != null) {
      removeStaleListeners(treeListener, selectedTree);
    }
    treeModel.refresh();
  }

  /**
   * Starts from the tree's selected node. Collapsing stops at nodes that are already collapsed.
   */
  public void refreshRoot() {
    ValueWrapper selectedNode = tree.getSelectedNode();
    collapseNode(selectedNode);
  }

  /**
   * If the node's parent path equals the folder's own path, the node is a direct child. The
   * matching table row gets selected and focused, and the loop stops at the first row with the
   * same path. Otherwise the folder itself gets selected in the tree.
   */
  public void selectNode(ChangeEntry2 node, TreeNode2 containingFolder) {
    if (node.getParent() != null && containingFolder.getNodeModel()
      .getPath()
      .equals(node.getParent()
        .getPath())) {
      for (ResourceNode rowModel : (List<ResourceNode>)containingFolder.getItems()) {
        if (rowModel.getLocation()
          .getPath()
          .equals(node.getPath())) {
          Selections.selectAndScrollTo(tree.getTable(), rowModel);
          tree.getTable()
            .requestFocusInWindow();
          break;
        }
      }
    } else {
      ValueWrapper subTree = TreeNavigation.findNodeFor(tree.getTree(), containingFolder);
      tree.getTree()
        .requestFocusInWindow();
      TreeSelections.setSelected(tree.getTree(), subTree);
    }
  }

  public void selectPath(RepositoryPath path) {
    findNode(tree.getSelectedNode(), path);
  }

  /**
   * Returns null only when `path` does not lie under this subtree's path. Each visited node is
   * expanded one level before its children are read. If no child leads deeper, the deepest
   * matching ancestor is returned. For example, searching /a/b/c where the subtree under /a/b has
   * no /a/b/c child returns the /a/b node.
   */
  public TreeNode2 findNode(ValueWrapper subTree, RepositoryPath path) {
    TreeNode2 subTreeRoot = (TreeNode2)subTree.getValue();
    RepositoryPath treePath = subTreeRoot.getNodeModel();

    if (path.relativeTo(treePath) == null) {
      return null;
    }
    tree.getTree()
      .expandToDepth(subTree, 1);
    if (path.equals(treePath)) {
      return subTreeRoot;
    }
    for (ValueWrapper child : (List<ValueWrapper>)subTree.getChildren()) {
      TreeNode2 foundChild = findNode(child, path);
      if (foundChild != null) {
        return foundChild;
      }
    }
    return subTreeRoot;
  }

  public void showMessage(ActionListener runnable) {
    DoubleClickListener.install(tree.getTable(), runnable);
  }

  /**
   * A resize weight of 1 gives all extra space to the split pane's left or top component when it
   * grows.
   */
  public void layoutPanes() {
    JScrollPane treeScrollPane = tree.getTreeScrollPane();
    treeScrollPane.setMinimumSize(new Dimension(100, 100));
    treeScrollPane.setPreferredSize(new Dimension(240, 270));
    JScrollPane tableScrollPane = tree.getTableScrollPane();
    tableScrollPane.setMinimumSize(new Dimension(100, 100));
    tableScrollPane.setPreferredSize(new Dimension(200, 270));

    splitPane.setResizeWeight(1);
  }

  /**
   * Both drag sources allow copy and move. `treeViews` is not null-checked, unlike the two
   * selection models.
   */
  public void bindModels(TreePathFilter treeSelectionModel, SizedCollection tableSelectionModel, TreeDropListener treeViews) {
    Guard.requireNonNull(treeSelectionModel);
    Guard.requireNonNull(tableSelectionModel);

    TreeDragSource.install(tree.getTree(), DnDConstants.ACTION_COPY_OR_MOVE, treeSelectionModel);
    TableDragSupport.install(tree.getTable(), DnDConstants.ACTION_COPY_OR_MOVE, tableSelectionModel);

    TreeDragHandler.install(tree.getTree(), treeViews);
  }

  /**
   * Children that are not sorted get collapsed. Sorted children stay expanded, and the method
   * recurses into them.
   */
  private void collapseNode(ValueWrapper node) {
    AutoscrollTree selTree = tree.getTree();
    if (selTree.isCollapsed(node.getPath())) {
      return;
    }
    for (ValueWrapper child : (List<ValueWrapper>)node.getChildren()) {
      if (!((TreeNode2)child.getValue()).isSorted()) {
        selTree.collapsePath(child.getPath());
      } else {
        collapseNode(child);
      }
    }
  }

  private static void removeStaleListeners(TagBranchLayouts fsViews, ResolvedRevisionNode tree) {
    // Iterates over a copy, because removeLayout changes the collection being walked.
    for (Entry key : new ArrayList<Entry>(fsViews.getLayouts())) {
      // Removes each layout for which isListenerStale returns false.
      if (!isListenerStale(key, tree)) {
        fsViews.removeLayout(key);
      }
    }
  }

  /**
   * Post-order: children are classified before their parent. A node with no handler or no kind
   * gets a null kind and yields false. The callers here ignore the result.
   */
  private static boolean updateNodeState(ItemFactory2 itemFactory, TreeNode2 node) {
    for (TreeNode2 child : (List<TreeNode2>)node.getChildren()) {
      updateNodeState(itemFactory, child);
    }
    Handler3 url = node.resolveRevision();
    Entry handler = itemFactory.create(url, false);
    if (handler == null) {
      node.setInfo((NodeKind)null);
      return false;
    }
    NodeKind kind = kindOf(handler, url);
    if (kind == null) {
      node.setInfo((NodeKind)null);
      return false;
    } else {
      node.setInfo(kind);
      return true;
    }
  }

  /**
   * Checks run in order. With no layout, only the handler's root is ROOT. A URL outside the layout
   * root has no kind. A match whose root is a root becomes TAG, BRANCH or TRUNK. The layout root
   * itself is ROOT. A URL that matches source, target or root is INTERMEDIATE.
   */
  private static NodeKind kindOf(Entry handler, Handler3 url) {
    PathMapping mapping = handler.getLayout();
    if (mapping == null) {
      return url.equals(handler.getRoot()) ? NodeKind.ROOT : null;
    }
    if (!mapping.getRootPath()
      .isAncestorOf(url)) {
      return null;
    }
    PathMatch repositoryFile = mapping.resolveInfo(url);
    if (repositoryFile != null && repositoryFile.getRoot()
      .isRoot()) {
      SvnFolderKind nodeKind = repositoryFile.getKind();
      if (nodeKind == SvnFolderKind.TAG) {
        return NodeKind.TAG;
      } else if (nodeKind == SvnFolderKind.BRANCH) {
        return NodeKind.BRANCH;
      } else {
        // Any folder kind other than tag or branch must be trunk. Otherwise the guard fails.
        Guard.checkCondition(nodeKind == SvnFolderKind.TRUNK);
        return NodeKind.TRUNK;
      }
    }
    if (mapping.getRootPath()
      .equals(url)) {
      return NodeKind.ROOT;
    }
    if (mapping.matchesSource(url) || mapping.matchesTarget(url) || mapping.matchesRoot(url)) {
      return NodeKind.INTERMEDIATE;
    } else {
      return null;
    }
  }

  private static FlagChange createTree() {
    ViewContext5 viewContext = RelativeDirectoryNode.createDefault();
    List views = new ArrayList();
    views.add(new IconRenderer());
    views.add(new IdConverter());
    views.add(viewContext.getViewModel());

    FlagChange tree = new FlagChange(views, new NodeIconRenderer(), viewContext.getController(),
      new ScanningChildrenProvider(), new NameLabelProvider(), new NameLabelProvider());
    return tree;
  }

  /**
   * Returns true when there is no parent revision. It returns false when the listener's root is a
   * strict ancestor of that revision. When the revision is an ancestor of the listener's root, it
   * returns that root's visibility in the node tree. Any other case gives true.
   */
  private static boolean isListenerStale(Entry listener, ResolvedRevisionNode rootName) {
    Handler3 base = rootName.getParentRevision();
    if (base == null) {
      return true;
    }
    Handler3 listenerRoot = listener.getRoot();
    if (listenerRoot.isAncestorOf(base) && !listenerRoot.equals(base)) {
      return false;
    } else if (base.isAncestorOf(listenerRoot)) {
      return isNodeVisible(rootName, listener.getRoot());
    }
    return true;
  }

  /**
   * A node that is sorted and not equal to `root` only counts if some child leads to `root`. Any
   * other node whose URL is an ancestor of `root` counts as visible.
   */
  private static boolean isNodeVisible(TreeNode2 node, Handler3 root) {
    if (!node.getUrl()
      .isAncestorOf(root)) {
      return false;
    }
    if (node.isSorted() && !node.getUrl()
      .equals(root)) {
      for (TreeNode2 child : (List<TreeNode2>)node.getChildren()) {
        if (isNodeVisible(child, root)) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * Package-level access to the panel's FlagChange without an instance method.
   */
  static FlagChange treeOf(BrowserPanel browserPanel) {
    return browserPanel.tree;
  }
}
