package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * Panel with the options for the revisions of svn:externals.
 */
public final class RevisionPanel {
	/**
	 * Don't touch the values of svn:externals
	 */
	private static final Named firstMode = new RuleFilter(CopyStrings.getLeaveAsIsLabel());
	/**
	 * Fix all svn:externals to current revision
	 */
	private static final Named secondMode = new RuleFilter(CopyStrings.getFixAllLabel());
	/**
	 * Fix all svn:externals to current revision except selected.
	 */
	private static final Named thirdMode = new RuleFilter(CopyStrings.getFixExceptBelowLabel());

	/**
	 * Both fields are assigned once in the constructor and handed out as is, so callers share this
	 * panel's state.
	 */
	private final ActionButton selectionModel;
	private final ModeSelector pathHolder;

	public RevisionPanel() {
		selectionModel = ActionButton.create(CopyStrings.getExternalsRevisionsLabel());
		selectionModel.addItem(firstMode);
		selectionModel.addItem(secondMode);
		selectionModel.addItem(thirdMode);

		pathHolder = new ModeSelector(CopyStrings.getExternalsRevisionsLabel());

		// Ties the path selector to the "fix except below" mode of the selection model.
		Binder.bindCollection(selectionModel, thirdMode, new Toggle2[]{Binder.ofFlag(pathHolder)});
	}

	public ActionButton getSelectionModel() {
		return selectionModel;
	}

	/**
	 * Returns <code>true</code> if a special revisions selection mode is active.
	 */
	public boolean isSelectionModeActive() {
		// Both "fix" modes count as active; only "leave as is" does not. Identity comparison works
		// because the modes are shared static instances.
		return selectionModel.getValue() != firstMode;
	}

	/**
	 * Returns the currently selected path if the "Fix except below" mode is active,
	 * else <code>null</code> is returned.
	 */
	public Handler3 getSelectedPath() {
		if (selectionModel.getValue() != thirdMode) {
			return null;
		}

		return (Handler3) pathHolder.getSelectedItem();
	}

	/**
	 * Sets the range of pathes to select from, with the default values selected.
	 *
	 * @param selectedPath  the path to select by default
	 * @param basePath      the highest ancestor to offer. Set to <code>null</code> to not support
	 *                      the "fix except below" option
	 */
	public void selectRange(Handler3 selectedPath, Handler3 basePath) {
		if (basePath == null || selectedPath == null) {
			pathHolder.setItems(null);
			return;
		}

		// Precondition: basePath must be an ancestor of selectedPath, otherwise the parent walk
		// below would never reach basePath.
		Guard.checkCondition(basePath.isAncestorOf(selectedPath));

		List list = new ArrayList();

		// Collect from the selected path up to the base. Example: base /a, selected /a/b/c gives
		// c, b, a, which is reversed to a, b, c, so the highest ancestor comes first.
		Handler3 curLevel = selectedPath;
		while (!curLevel.equals(basePath)) {
			list.add(curLevel);
			curLevel = curLevel.parent();
		}
		list.add(basePath);

		Collections.reverse(list);
		pathHolder.setItems(list);
		// The deepest path is selected by default.
		pathHolder.setSelectedItem3(selectedPath);
	}

	public JComponent createPanel(FlatItemList builder) {
		FormLayoutBuilder formBuilder = new FormLayoutBuilder();

		formBuilder.columnAt(0, builder);
		formBuilder.addColumnGap();
		formBuilder.nextResizeColumnIndex();
		formBuilder.nextRowIndex();
		formBuilder.nextRelatedRowIndex();
		formBuilder.nextRowIndex();
		formBuilder.add(selectionModel, 0, 0);
		formBuilder.add(pathHolder.getComboBox(), 2, 2);

		return formBuilder.getContainer();
	}

	public void registerMnemonics(MnemonicAssigner helper) {
		selectionModel.registerMnemonics(helper);
	}

	// The forms the tag/branch panels call: getSpecificRevisionToggle is getSelectionModel,
	// setSelection is selectRange, isSpecificRevision is isSelectionModeActive, getRevisionUrl is
	// getSelectedPath and addListener registers the mnemonics.
	public ActionButton getSpecificRevisionToggle() {
		return getSelectionModel();
	}

	public void setSelection(Handler3 selectedPath, Handler3 basePath) {
		selectRange(selectedPath, basePath);
	}

	public boolean isSpecificRevision() {
		return isSelectionModeActive();
	}

	public Handler3 getRevisionUrl() {
		return getSelectedPath();
	}

	public void addListener(MnemonicAssigner helper) {
		registerMnemonics(helper);
	}
}
