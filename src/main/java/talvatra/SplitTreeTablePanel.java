/*
 * Panel that pairs a branch tree with a table of items, under a popup whose three mode cells
 * choose between branches and tags, branches only, or tags only, plus a toggle for including
 * children. The mode and the toggle feed the TreeSelectionFilter through updateActionStates.
 * setRoot loads an item hierarchy into the tree. resolveTarget turns the tree or table selection
 * into the chosen item, or into an ItemException that names what to pick.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Table for a two column tree/table configuration.
 */
public final class SplitTreeTablePanel {
	private final RootedTreeModel treeModel;
	private final ItemListModel rootModel;
	private final BranchesTagsSplitPane splitPane;
	private final TreeSelectionFilter actionsHelper;
	private final PopupMenuAction actionManager;
	private final RecursiveViewAction autoRefreshAction;
	private final ActionCell checkedAction;
	private final ActionCell uncheckedAction;
	private final ActionCell mixedAction;

	/**
	 * Not set by the constructor. It stays null until setSelectedState is called, and
	 * resolveTarget reads it.
	 */
	private BranchTagMode selectedState;

	/**
	 * The steps run in order: actionsHelper must exist and one mode cell must be selected before
	 * the closing updateActionStates call, which otherwise throws.
	 */
	public SplitTreeTablePanel(List items, ItemDisplayProvider iconProvider) {
		this.treeModel = createTreeModel();

		this.rootModel = ItemListModel.create(items);
		AutoscrollTree tree = this.treeModel.getTree();
		tree.setupListeners();
		tree.setPopupEnabled(true);
		tree.setSingleSelection();
		tree.setCellRenderer(new ItemTreeCellRenderer(iconProvider));

		ContextMenuView treeScroller = new ContextMenuView(tree);
		SwingUtils.setFixedSize(treeScroller, new Dimension(200, 200));

		ColumnSelectionTable table = ColumnSelectionTable.create(this.rootModel);
		table.deselectColumn(0, true);
		TableScrollPane tableScroller = TableScrollPane.createPlain(table);
		SwingUtils.setFixedSize(tableScroller, new Dimension(300, 200));

		this.actionsHelper = new TreeSelectionFilter(this.treeModel, this.rootModel, iconProvider);
		this.splitPane = new BranchesTagsSplitPane(treeScroller, tableScroller, this.actionsHelper.getComponent());
		this.actionManager = new PopupMenuAction();
		this.autoRefreshAction = new RecursiveViewAction(this);

		// The three mode cells share this group.
		SelectionGroup actionGroup = new SelectionGroup();
		this.checkedAction = new ActionCell(BranchTagMode.BRANCHES_AND_TAGS, this, actionGroup);
		this.uncheckedAction = new ActionCell(BranchTagMode.BRANCHES_ONLY, this, actionGroup);
		this.mixedAction = new ActionCell(BranchTagMode.TAGS_ONLY, this, actionGroup);

		// The panel starts in branches-and-tags mode with child inclusion turned on.
		this.checkedAction.setSelectedState(true);
		this.autoRefreshAction.setSelectedState(true);

		MenuBuilder builder = this.actionManager.getPopupHandler();
		builder.addAction(this.checkedAction);
		builder.addAction(this.uncheckedAction);
		builder.addAction(this.mixedAction);
		builder.markSeparator();
		builder.addAction(this.autoRefreshAction);

		this.updateActionStates();
	}

	/**
	 * Get selected state.
	 */
	public BranchTagMode getSelectedState() {
		return this.selectedState;
	}

	/**
	 * Set selected state.
	 */
	public void setSelectedState(BranchTagMode selectedState) {
		this.selectedState = selectedState;
	}

	/**
	 * Apply state on panel's action states.
	 */
	public void applyState(BranchTagMode state) {
		// Runs the cell that matches the state; null or any other value throws
		// UnexpectedStateException.
		if (state == BranchTagMode.BRANCHES_AND_TAGS) {
			this.checkedAction.run();
		} else if (state == BranchTagMode.BRANCHES_ONLY) {
			this.uncheckedAction.run();
		} else if (state == BranchTagMode.TAGS_ONLY) {
			this.mixedAction.run();
		} else {
			throw new UnexpectedStateException();
		}
	}

	/**
	 * The tree is checked first, but only while the split pane's branches side is selected and the
	 * tree has a node selected; otherwise the table decides.
	 */
	public LongCell resolveTarget(boolean selectComponentsIfRemote) throws ItemException {
		// First check the tree
		if (this.splitPane.isBranchesSelected()) {
			ItemTreeNode treeNode = (ItemTreeNode) TreeSelections.getSingleSelected(this.treeModel.getTree());
			if (treeNode != null) {
				// A tree node is never an acceptable pick in tags-only mode.
				if (this.selectedState == BranchTagMode.TAGS_ONLY) {
					throw new ItemException(this.treeModel.getTree(), BranchViewTexts.getSelectTagMessage());
				}
				ItemProvider item = treeNode.getItem();
				// The node's item is returned when selectComponentsIfRemote is true or its value
				// is non-null; otherwise the error text follows the mode.
				if (item != null && (selectComponentsIfRemote || ((LongCell) item).getValue() != null)) {
					return (LongCell) item;
				} else {
					String message;
					if (this.selectedState == BranchTagMode.BRANCHES_ONLY) {
						message = BranchViewTexts.getSelectBranchMessage();
					} else {
						message = BranchViewTexts.getSelectBranchOrTagMessage();
					}
					throw new ItemException(this.treeModel.getTree(), message);
				}
			}
		}

		// Then check the table
		ResizableTable table = this.rootModel.getOwner();
		LongCell selection = (LongCell) Selections.getSingleSelectedObject(table);

		// With nothing selected in the table, the message follows the mode, and the branches-only
		// message is attached to the tree rather than the table.
		if (selection == null) {
			if (this.selectedState == BranchTagMode.BRANCHES_ONLY) {
				throw new ItemException(this.treeModel.getTree(), BranchViewTexts.getSelectBranchMessage());
			} else if (this.selectedState == BranchTagMode.TAGS_ONLY) {
				throw new ItemException(table, BranchViewTexts.getSelectTagMessage());
			} else {
				throw new ItemException(table, BranchViewTexts.getSelectBranchOrTagMessage());
			}
		} else {
			// For example, in branches-only mode a selected Marker2 row is refused with the branch
			// message, and in tags-only mode an ItemProvider row is refused with the tag message.
			// Any other row is returned.
			if ((selection instanceof Marker2) && this.selectedState == BranchTagMode.BRANCHES_ONLY) {
				throw new ItemException(this.treeModel.getTree(), BranchViewTexts.getSelectBranchMessage());
			} else if ((selection instanceof ItemProvider) && this.selectedState == BranchTagMode.TAGS_ONLY) {
				throw new ItemException(table, BranchViewTexts.getSelectTagMessage());
			}
			return selection;
		}
	}

	/**
	 * Install the given handler on the table.
	 */
	public void applyHandler(ConfirmableAction handler) {
		DoubleClickListener.install(this.rootModel.getOwner(), handler);
	}

	/**
	 * Test if the tree model holds an item tree node.
	 */
	public boolean isRootSelected() {
		// True when the root is an ItemTreeNode, as setRoot installs for a non-null branch.
		return this.treeModel.getRootNode() instanceof ItemTreeNode;
	}

	/**
	 * Set top tree node.
	 */
	public void setRoot(ItemProvider branch) {
		// A null branch leaves an empty, hidden root. Otherwise the whole item hierarchy is
		// converted, shown, and its root selected. The filter is refreshed in both cases.
		if (branch == null) {
			this.treeModel.setRoot(new TreeNodeBase());
			this.treeModel.getTree().setRootVisible(false);
		} else {
			this.treeModel.setRoot(this.toTreeNode(branch));
			this.treeModel.getTree().setRootVisible(true);
			TreeSelections.setSelected(this.treeModel.getRootListener(), this.treeModel.getRootNode());
		}
		this.actionsHelper.refresh();
	}

	public PopupMenuAction getActions() {
		return this.actionManager;
	}

	/**
	 * Create the tree table scene's component.
	 */
	public JComponent createComponent() {
		// Installs name-based row search on the table before handing out the split pane.
		TableRowSearch.install(this.splitPane.getTags(), new ItemNameConverter(this, this.splitPane.getTags()));
		return this.splitPane.getSplitPane();
	}

	/**
	 * Get the table of the split layout.
	 */
	public ResizableTable getSelectedPath() {
		return this.splitPane.getTags();
	}

	/**
	 * Update enabled/disabled states of the various actions based on the current branch mode.
	 */
	void updateActionStates() {
		boolean branchesEnabled;
		boolean tagsEnabled;

		// Maps the selected mode cell to the filter: branches and tags enables dirs and files,
		// branches only enables dirs, and tags only enables files. With no cell selected, it
		// throws.
		if (this.checkedAction.isSelectedState()) {
			branchesEnabled = true;
			tagsEnabled = true;
		} else if (this.uncheckedAction.isSelectedState()) {
			branchesEnabled = true;
			tagsEnabled = false;
		} else if (this.mixedAction.isSelectedState()) {
			branchesEnabled = false;
			tagsEnabled = true;
		} else {
			throw new UnexpectedStateException();
		}

		this.actionsHelper.setIncludeDirs(branchesEnabled);
		this.actionsHelper.setIncludeFiles(tagsEnabled);
		// Child inclusion follows the toggle cell, independently of the mode.
		this.actionsHelper.setIncludeChildren(this.autoRefreshAction.isSelectedState());
		this.actionsHelper.refresh();
	}

	/**
	 * Recurses depth-first, building each child subtree before its parent node.
	 */
	private ItemTreeNode toTreeNode(ItemProvider item) {
		List children = new ArrayList();
		for (Iterator it = item.getItems().iterator(); it.hasNext();) {
			children.add(this.toTreeNode((ItemProvider) it.next()));
		}

		return new ItemTreeNode(item, children);
	}

	/**
	 * Only the model is returned; the tree built here is reached later through
	 * treeModel.getTree().
	 */
	private static RootedTreeModel createTreeModel() {
		RootedTreeModel treeModel = new RootedTreeModel();
		AutoscrollTree newTree = new AutoscrollTree(treeModel);
		newTree.setupListeners();
		newTree.setRootVisible(false);
		return treeModel;
	}
}
