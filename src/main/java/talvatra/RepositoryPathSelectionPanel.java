/*
 * Panel that shows a repository tree to pick one path and a choice between opening it in the
 * current or a new window. load sets the tree's root and refills the item set given to the tree,
 * leaving out paths already open. The default button and a double-click on the tree both run the
 * picker action built on the tree's selection tracker, and getSingleSelected returns the picked
 * path.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Panel containing a repository tree view and an
 * "Open in new window" option.
 */
final class RepositoryPathSelectionPanel extends AbstractFormPanel {
	private final Set selectedItems = new HashSet();
	private final FlatItemList layoutBuilder = new FlatItemList();
	private final TreePanel listView;
	private final FilteredAddTask pickerAction;
	private final BooleanPreference summaryPanel;
	private final ProjectOpenOptions settings;
	/**
	 * Empty until load stores the list of paths already open.
	 */
	private List alreadyOpen = Collections.EMPTY_LIST;

	/**
	 * Creates a new panel containing a repository tree.
	 *
	 * @param context the configuration information
	 */
	public RepositoryPathSelectionPanel(ProjectOpenOptions context) {
		settings = context;
		setTitle(ProjectDialogStrings.getOpenProjectTitle());

		listView = new TreePanel(selectedItems, false);
		TreeSelectionTracker selection = new TreeSelectionTracker(listView.getTree());
		selection.setActive(true);
		pickerAction = new FilteredAddTask(this, selection);

		summaryPanel = BooleanPreference.createWith(OpenProjectLabels.openProjectLabel(),
                                                OpenProjectLabels.currentWindowLabel(),
                                                OpenProjectLabels.newWindowLabel(),
                                                layoutBuilder,
                                                false);

		initialize();
	}

	/**
	 * Sets the default button.
	 */
	protected JButton createButton(ButtonGroupPanel buttons) {
		JButton defaultButton = buttons.createButton(pickerAction, ConfirmationKind.AFFIRMATION);

		buttons.createButton(new ButtonAction(this, Messages.getCancel(), 1), ConfirmationKind.CANCEL);

		return defaultButton;
	}

	protected JComponent createPanel() {
		final MnemonicAssigner assigner = MnemonicAssigner.create();

		summaryPanel.registerWith(assigner);
		assigner.finish();

		AutoscrollTree tree = listView.getTree();
		// Single selection matches getSingleSelected, which returns null unless exactly one item
		// is collected.
		tree.setSingleSelection();

		// Double-clicking a tree node runs the same picker action as the default button.
		TreeDoubleClickListener.install(tree, pickerAction);

		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.nextColumnIndex();
		builder.addColumnGap();
		builder.nextResizeColumnIndex();
		builder.nextResizeRowIndex();
		builder.nextRelatedRowIndex();
		builder.rowAt(0, layoutBuilder);
		builder.nextRowIndex();
		builder.add(listView.createView(), 0, 0, 1, 3);
		builder.add(summaryPanel, 2, 0, 2, 1);

		return builder.getContainer();
	}

	protected void onShow() {
		super.onShow();

		// Each time the panel is shown, the window option is reset to the stored new-window
		// setting.
		summaryPanel.setValue(settings.isOpenInNewWindow());
	}

	public boolean hasPendingChanges() {
		// return true if "Open in new window" option is active
		return summaryPanel.isEnabled2();
	}

	static List getExisting(RepositoryPathSelectionPanel panel) {
		return panel.alreadyOpen;
	}

	/**
	 * Returns the only selected path or <code>null</code> if zero or more than
	 * one path is selected.
	 */
	public Monitor getSingleSelected() {
		java.util.List list = listView.collectItems(false);

		// A null collection, no selection or several selected items all give null.
		if (list == null || list.size() != 1) {
			return null;
		}

		return (Monitor)list.get(0);
	}

	/**
	 * Initializes the panel with the given argument.
	 */
	public void load(ItemGroup2 group, List alreadyOpen, Monitor selectedKey) {
		// Refills the set handed to the tree view with every target of the group, minus those
		// already open.
		selectedItems.clear();
		selectedItems.addAll(ChangeUtil.listAllTargets((ChangeRequest)group));
		selectedItems.removeAll(alreadyOpen);
		this.alreadyOpen = alreadyOpen;

		listView.setRoot(group);

		// Without a key to select, the tree's current selection is left as it is.
		if (selectedKey != null) {
			listView.selectFor(selectedKey);
		}
	}
}
