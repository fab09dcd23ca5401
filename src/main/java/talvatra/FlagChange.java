/*
 * Pairs a tree with a table. The tree shows a hierarchy built under a root that wraps the current
 * content object. The table lists the rows nodeSource returns for the selected tree object,
 * narrowed by a filter panel that matches rows by their labelProvider text. setContentWithRoot
 * rebuilds the tree and restores the previous selection, and reload refills the rows. Content and
 * enablement changes end in updateEnablement, which enables the tree only for a ValueWrapper root
 * and the table only when it has rows; updatingSelection suppresses that check while the tree's
 * selection is set programmatically.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.tree.TreeCellRenderer;

public class FlagChange {
  private static final Logger2 LOG = LoggerFactory2.lookupService("q.ui.treetable");

  /**
   * Shared by all instances and read when a renderer is created, so setCellStyle only affects
   * renderers built afterwards.
   */
  private static ActivationCheck cellStyle = ActivationCheck.DEFAULT;

  private final RootedTreeModel treeHolder = new RootedTreeModel();
  private final AbstractRowTableModel tableModel;
  private final ListProvider nodeSource;
  private final ObjectListProvider actionFactory;
  private final LabelSource labelProvider;
  private final LabelSource pathProvider;
  private final JScrollPane treeScrollPane;
  private final JScrollPane tableScrollPane;
  private final OwnerPanel filterPanel;
  private boolean autoExpand = true;
  private boolean enabledState = true;
  private boolean updatingSelection;
  private boolean refreshing;
  private EnablementListener enablementListener;
  private ExpansionMode selectionMode = ExpansionMode.SINGLE;
  private List pendingRows;

  public static void setCellStyle(ActivationCheck style) {
    cellStyle = Guard.requireNonNull(style);
  }


  public static TreeCellRenderer createCellRenderer(IconTextProvider renderer) {
    Guard.requireNonNull(renderer);

    // NodeRenderer2 implementations get the dedicated NodeRenderer; every other provider is
    // wrapped in WrappedValueTreeRenderer.
    if (renderer instanceof NodeRenderer2) {
      NodeRenderer2 node = (NodeRenderer2)renderer;
      return new NodeRenderer(node, cellStyle);
    }
    else {
      return new WrappedValueTreeRenderer(renderer, cellStyle);
    }
  }

  public FlagChange(List rows, IconTextProvider renderer, ListProvider nodeSource,
                             ObjectListProvider actionFactory, LabelSource labelProvider,
                             LabelSource pathProvider) {
    this(createModel(rows), renderer, nodeSource, actionFactory, labelProvider, pathProvider);
  }

  public FlagChange(AbstractRowTableModel tableModel, IconTextProvider renderer,
                             ListProvider nodeSource, ObjectListProvider actionFactory,
                             LabelSource labelProvider, LabelSource pathProvider) {
    Guard.requireNonNull(tableModel);
    // The table is not passed in. It is read back from the model's owner, which getTable casts to
    // ColumnSelectionTable.
    Guard.requireNonNull(tableModel.getOwner());
    Guard.requireNonNull(renderer);
    Guard.requireNonNull(nodeSource);
    Guard.requireNonNull(labelProvider);
    Guard.requireNonNull(pathProvider);

    this.tableModel = tableModel;
    this.nodeSource = nodeSource;
    this.actionFactory = actionFactory;
    this.labelProvider = labelProvider;
    this.pathProvider = pathProvider;

    AutoscrollTree tree = new AutoscrollTree(treeHolder);
    tree.setupListeners();
    tree.setPopupEnabled(true);
    tree.setCellRenderer(createCellRenderer(renderer));
    tree.setSingleSelection();
    tree.clearTooltip();
    tree.addTreeSelectionListener(new LeadSelectionListener(this));

    filterPanel = OwnerPanel.createMultiSelect(new TreeNodeProvider(this), tableModel, "Filter");

    treeScrollPane = new ContextMenuView(getTree());
    SwingUtils.setFixedSize(treeScrollPane, new Dimension(180, 150));

    ColumnSelectionTable table = getTable();
    tableScrollPane = TableScrollPane.createWithSize(table, new Dimension(300, 150));

    TableRowSearch.install(table, new TreeCellFormatter(this, table, labelProvider));

    // Starts with no content: the null branch of setContentWithRoot installs an empty root and
    // empty rows.
    select((Object)null);
  }

  public final AutoscrollTree getTree() {
    // The tree is not kept in a field; it is read back from treeHolder.
    return treeHolder.getRootListener();
  }


  public final JScrollPane getTreeScrollPane() {
    return treeScrollPane;
  }

  /**
   * Returns the tree's root node, not the selected node, when that root is a ValueWrapper, and
   * null otherwise.
   */
  public final ValueWrapper getSelectedNode() {
    TreeNodeBase node = treeHolder.getRootNode();
    if (!(node instanceof ValueWrapper)) {
      return null;
    }

    return (ValueWrapper)node;
  }

  public final Object getSelectedObject() {
    ValueWrapper node = getSelectedNode();
    if (node == null) {
      return null;
    }
    else {
      return node.getValue();
    }
  }


  public final void select(Object content) {
    setContent(content, true);
  }

  public final ColumnSelectionTable getTable() {
    return (ColumnSelectionTable)tableModel.getOwner();
  }

  public final JScrollPane getTableScrollPane() {
    return tableScrollPane;
  }

  public final AbstractRowTableModel getModel() {
    return tableModel;
  }


  public final boolean isAutoExpand() {
    return autoExpand;
  }

  public final void setAutoExpand(boolean autoExpand) {
    this.autoExpand = autoExpand;
  }

  public final void setSelectionMode(ExpansionMode selectionMode) {
    Guard.requireNonNull(selectionMode);
    this.selectionMode = selectionMode;
  }


  /**
   * Unlike getSelectedObject, this follows the tree's actual selection and returns the selected
   * node's value, or null when no ValueWrapper is selected.
   */
  public final Object getSelectedTreeObject() {
    Object lastSelectedPathComponent = getTree().getLastSelectedPathComponent();
    if (!(lastSelectedPathComponent instanceof ValueWrapper)) {
      return null;
    }

    return ((ValueWrapper)lastSelectedPathComponent).getValue();
  }


  public boolean isEnabled2() {
    return this.enabledState;
  }


  public final void setEnabled3(boolean enabled) {
    // Returns early when the value is unchanged, so updateEnablement runs only on a real change.
    if (enabled == this.enabledState) {
      return;
    }

    this.enabledState = enabled;

    updateEnablement();
  }

  public void addFilterListener(SearchHistory filter) {
    filterPanel.setFilter(filter);
  }


  public final void setContent(Object content, boolean expand) {
    setContentWithRoot(content, expand, true);
  }

  public boolean hasRows() {
    return tableModel.getRowCount() > 0;
  }

  private void updateEnablement() {
    EdtCheck.assertEdt();

    // Skipped while setContentWithRoot selects row 0; that method recomputes enablement itself at
    // its end.
    if (updatingSelection) {
      return;
    }

    // Example: enabled, with a ValueWrapper root and 3 rows, enables both tree and table. The same
    // with 0 rows enables only the tree, and enabledState false disables both.
    boolean treeEnabled = this.enabledState && getSelectedNode() != null;
    boolean tableEnabled = this.enabledState && hasRows();

    // The table may never be enabled while the tree is not.
    if (!treeEnabled && tableEnabled) {
      throw new UnexpectedStateException("table but no tree enabled");
    }

    // Skips the listener and the widget calls when both components already have the wanted state.
    if (getTree().isEnabled() == treeEnabled && getTable().isEnabled() == tableEnabled) {
      LOG.trace("ignored");
      return;
    }

    applyEnablement(treeEnabled, tableEnabled);
  }

  /**
   * Reloads the rows for the current tree selection and keeps the table's selected objects. Focus
   * moves to the tree only if the table was enabled before the reload and no longer is, and the
   * tree is enabled with its root shown.
   */
  public final void setTableEnabled(boolean expand) {

    boolean enabled = tableModel.getOwner().isEnabled();
    reload(expand, true);

    if (enabled && !tableModel.getOwner().isEnabled() && getTree().isEnabled() && getTree().isRootVisible()) {
      getTree().requestFocusInWindow();
    }

    updateEnablement();
  }


  public final void setContentWithRoot(Object content, boolean expand, boolean rootVisible) {
    if (content != null) {
      // An existing root wrapper is reused by swapping its value, so the root node keeps its
      // identity; a new wrapper is made only when the root is the empty placeholder.
      ValueWrapper node = getSelectedNode();
      if (node != null) {
        node.setValue(content);
      }
      else {
        node = new ValueWrapper(content, pathProvider);
        treeHolder.setRoot(node);
      }
      // Root handles are shown only when the root itself is hidden, so top-level children can
      // still be expanded.
      getTree().setShowsRootHandles(!rootVisible);
      getTree().setRootVisible(rootVisible);

      // Read before the rebuild so selectNode can find the same object again afterwards.
      Object previous = getSelectedTreeObject();
      NodeTreeModel model = new NodeTreeModel(actionFactory, pathProvider);
      TreeModelUpdater.createWithMode(treeHolder, model, selectionMode).refresh(node, true, null);
      selectNode(previous);
      if (getSelectedTreeObject() == null) { // must start with something selected
        // updatingSelection blocks updateEnablement during this selection change; this branch does
        // not call reload itself.
        updatingSelection = true;
        try {
          getTree().setSelectionRow(0);
        }
        finally {
          updatingSelection = false;
        }
      }
      else {
        // The rows are reloaded here, with the table selection restored, only when the old
        // selection survived the rebuild.
        reload(expand, true);
      }
    }
    else {
      // Null content hides the root, installs an empty placeholder root and clears the pending
      // rows.
      getTree().setRootVisible(false);
      treeHolder.setRoot(new TreeNodeBase());

      setPendingRows(Collections.EMPTY_LIST);
    }

    updateEnablement();
  }

  public final void setSelectionPath(Object content, boolean expand, boolean rootVisible) {
    setContentWithRoot(content, expand, rootVisible);
  }

  public final JComponent getFilterComponent() {
    return filterPanel.getSearchPanelComponent();
  }


  public JComponent getFilterPanel() {
    return filterPanel.getSearchComponent();
  }

  private void selectNode(Object o) {
    if (o == null) {
      return;
    }

    ValueWrapper node = findNode(o);
    if (node == null) {
      return;
    }

    // Leaves the tree alone when the object is already the selected one.
    if (getSelectedTreeObject() == o) {
      return;
    }

    TreeSelections.setSelected(getTree(), node);
  }

  private ValueWrapper findNode(Object o) {
    ValueWrapper root = getSelectedNode();

    // Matches by identity, so an equal but distinct object is not found. Every node the iterator
    // yields is cast to ValueWrapper.
    for (Iterator iterator = new TreeIterator(root); iterator.hasNext();) {
      ValueWrapper candidate = (ValueWrapper)iterator.next();

      if (candidate.getValue() == o) {
        return candidate;
      }
    }

    return null;
  }

  private void reload(boolean expand, boolean restoreSelection) {
    // The restorer is picked and the table selection saved before the rows change; the restorer
    // runs only after refreshing is reset.
    refreshing = true;
    Callback2 restorer;
    try {
      List rows = nodeSource.listFor(getSelectedTreeObject(), autoExpand);
      ColumnSelectionTable table = getTable();
      // With expand the scroll position is restored; otherwise the table scrolls to the top.
      restorer = expand ? new ScrollRestorer(table) : new ScrollToTopHelper(table);
      List selected = Selections.getSelectedObjects(table);

      setPendingRows(rows);

      if (restoreSelection) {
        Selections.selectObjects(table, selected);
      }
    }
    finally {
      refreshing = false;
    }

    restorer.run();
  }

  private void applyEnablement(boolean treeEnabled, boolean tableEnabled) {
    EdtCheck.assertEdt();

    // The listener, when set, hears the new states both before and after the components change.
    if (enablementListener != null) {
      enablementListener.onSelected(treeEnabled, tableEnabled);
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("enable tree: " + treeEnabled + ", enable table: "+ tableEnabled);
    }

    getTree().setEnabled(treeEnabled);
    getTable().setEnabled(tableEnabled);
    // The filter panel follows the tree's state, not the table's.
    filterPanel.setEnabled2(treeEnabled);

    if (enablementListener != null) {
      enablementListener.onChanged(treeEnabled, tableEnabled);
    }
  }

  private void setPendingRows(List rows) {
    this.pendingRows = rows;

    // Stores the rows and asks the filter panel to refresh; filterRows reads them back from this
    // field.
    filterPanel.refreshSelection();
  }

  private List filterRows(RendererFactory renderer) {
    // If nothing has been loaded yet, the result is an empty list.
    if (pendingRows == null) {
      return Collections.EMPTY_LIST;
    }

    StringFilter filter = renderer.createRenderer(false, NameNormalizer.caseInsensitive);
    if (filter == null) {
      // Without a filter, the result is a read-only view of all pending rows, not a copy.
      return Collections.unmodifiableList(pendingRows);
    }

    // Example: five pending rows of which two labels are accepted give a new two-element list in
    // the original order.
    List matches = new ArrayList(pendingRows.size());

    for (Iterator iterator = pendingRows.iterator(); iterator.hasNext();) {
      Object o = iterator.next();

      if (filter.accepts(labelProvider.getLabel(o))) {
        matches.add(o);
      }
    }

    return matches;
  }

  private static AbstractRowTableModel createModel(List rows) {
    ItemListModel model = ItemListModel.create(rows);
    // The table is not kept here; the constructor reads it back through getOwner(), which must be
    // non-null.
    ColumnSelectionTable.create(model);

    return model;
  }


  /**
   * Static entry point for package code that needs filterRows.
   */
  static List filterRowsOf(FlagChange flagChange, RendererFactory renderer) {
    return flagChange.filterRows(renderer);
  }
}
