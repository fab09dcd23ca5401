/*
 * Table action that edits the selected repository configuration through RepositoryPanel.edit;
 * perform and isEnabledFor cast the generic target to TableSelectionTracker and delegate to
 * applyTo and isApplicable.
 */
package talvatra;

class ApplyChangeAction extends BaseComponent
{
	final TableEditorPanel owner;

	ApplyChangeAction(TableEditorPanel owner,TableSelectionTracker delegate)
	{
		super( delegate );
		this.owner = owner;
	}



	protected boolean isApplicable(TableSelectionTracker delegate)
	{
		return delegate.getSelectedItem() != null;
	}



	protected void applyTo(TableSelectionTracker delegate)
	{
		RepositoryConfig connection;

		connection = (RepositoryConfig)delegate.getSelectedItem();

		boolean ok = RepositoryPanel.edit( connection, TableEditorPanel.getWindow(this.owner), TableEditorPanel.getSettings(this.owner), new ConflictChecker(TableEditorPanel.getConfigList(this.owner)), TableEditorPanel.getContext(this.owner), TableEditorPanel.getProfiles(this.owner), TableEditorPanel.getCallback(this.owner) );
		if ( !ok )
			return;

		// After a successful edit the table model reports all data changed, and the edit and
		// remove actions re-evaluate their enabled state; a false result skips all of this.
		delegate.getTableModel().fireTableDataChanged();
		TableEditorPanel.getEditAction(this.owner).update();
		TableEditorPanel.getRemoveAction(this.owner).update();
	}

	protected void perform(ChangeBase target)
	{
		applyTo((TableSelectionTracker)target);
	}

	protected boolean isEnabledFor(ChangeBase target)
	{
		return isApplicable((TableSelectionTracker)target);
	}
}
