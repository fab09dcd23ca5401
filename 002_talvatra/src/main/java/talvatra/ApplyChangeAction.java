package talvatra;

/**
 * Edits the selected repository config in a dialog.
 */
class ApplyChangeAction extends BaseComponent
{
	final RepositoryProfilesPanel owner;

	ApplyChangeAction(RepositoryProfilesPanel owner,TableSelectionTracker delegate)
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

		boolean ok = RepositoryConfigDialog.edit( connection, RepositoryProfilesPanel.getWindow(this.owner), RepositoryProfilesPanel.getSettings(this.owner), new ConfigListAdapter(RepositoryProfilesPanel.getConfigList(this.owner)), RepositoryProfilesPanel.getContext(this.owner), RepositoryProfilesPanel.getProfiles(this.owner), RepositoryProfilesPanel.getCallback(this.owner) );
		// A cancelled dialog leaves the table and the actions untouched.
		if ( !ok )
			return;

		// The edited row may have changed, so the table repaints and the edit and remove actions
		// recompute their state.
		delegate.getTableModel().fireTableDataChanged();
		RepositoryProfilesPanel.getEditAction(this.owner).update();
		RepositoryProfilesPanel.getRemoveAction(this.owner).update();
	}

	protected void performOn(ChangeBase target)
	{
		applyTo((TableSelectionTracker)target);
	}

	protected boolean canPerform(ChangeBase target)
	{
		return isApplicable((TableSelectionTracker)target);
	}
}
