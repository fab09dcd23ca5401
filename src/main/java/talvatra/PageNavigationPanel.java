/*
 * Abstract panel that pairs a navigation tree with a content panel. Each page added becomes a tree
 * node and a component in the content panel, and a map links each component back to its node.
 * Showing a node selects it in the tree, brings its component forward and puts its label in the
 * title. The first page added is shown each time the panel is shown. The tree is reached through
 * the model's getRootListener rather than a field, and its selection listener is attached only in
 * createPanel.
 */
package talvatra;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class PageNavigationPanel extends ButtonPanelBase implements ComponentHandler {
  /**
   * Maps each page component to its tree node; only addPage fills it.
   */
  private final Map componentNodes = new HashMap();
  private final RootedTreeModel treeModel = new RootedTreeModel(new NamedComponentItem(null, "Root"));
  private final ContainerPanel contentPanel;
  private final JLabel titleLabel;
  /**
   * The first page ever added; onShow shows it.
   */
  private NamedComponentItem firstNode;

  public PageNavigationPanel() {
    AutoscrollTree tree = new AutoscrollTree(treeModel);
    tree.setupListeners();
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);

    contentPanel = new ContainerPanel();
    contentPanel.setSelectionListener(this);
    titleLabel = HeaderLabels.createHeaderLabel("Page title");
  }

  public void selectComponent(Component component) {
    NamedComponentItem selected = nodeFor(component);
    // The component must have been passed to addPage first. Otherwise nodeFor yields null and
    // getPath throws a NullPointerException.
    treeModel.getRootListener().setSelectionPath(selected.getPath());
  }

  protected JComponent createPanel() {
    final AutoscrollTree tree = treeModel.getRootListener();
    tree.setLargeModel(false);
    // Expanding from the root path makes the top-level pages visible.
    tree.expandOrCollapse(treeModel.getRootNode().getPath(), true);
    tree.addTreeSelectionListener(new TreeSelectionHandler(this, tree));
    ContextMenuView treeView = new ContextMenuView(tree);
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.rowAt(6);
    builder.nextResizeRowIndex();
    builder.add(treeView, 0, 0, 3, 1);
    builder.add(titleLabel, 0, 2);
    builder.add(contentPanel, 2, 2);
    return builder.getContainer();
  }

  protected void onShow() {
    // The first page is shown before the superclass's onShow runs.
    showNode(firstNode);
    super.onShow();
  }

  protected final NamedComponentItem addPage(JComponent component, String title, NamedComponentItem parent) {
    Guard.requireNonNull(component);
    NamedComponentItem node = new NamedComponentItem(component, title);
    // A null parent puts the page at the top level, under the hidden root.
    if (parent == null) {
      parent = rootNode();
    }
    parent.addChild(node);
    contentPanel.add(component);
    componentNodes.put(component, node);
    if (firstNode == null) {
      firstNode = node;
    }
    return node;
  }

  void showNode(NamedComponentItem node) {
    JComponent component = NamedComponentItem.getComponentOf(node);
    // Nodes without a component, such as the root built with null, are ignored, and the current
    // page and title stay unchanged.
    if (component == null) {
      return;
    }
    treeModel.getRootListener().setSelectionPath(node.getPath());
    contentPanel.select(component);
    titleLabel.setText(node.getLabel());
  }

  protected final void focusTree() {
    treeModel.getRootListener().requestFocusInWindow();
  }

  private NamedComponentItem rootNode() {
    return (NamedComponentItem) treeModel.getRootNode();
  }

  private NamedComponentItem nodeFor(Component component) {
    return (NamedComponentItem) componentNodes.get(component);
  }

  private void showNodeIfPresent(NamedComponentItem node) {
    if (node == null) {
      return;
    }
    showNode(node);
  }

  /**
   * Static entry point to the null-tolerant show; a null node does nothing.
   */
  static void showNodeOf(PageNavigationPanel panel, NamedComponentItem node) {
    panel.showNodeIfPresent(node);
  }
}
