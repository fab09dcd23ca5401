/*
 * When triggered, this action passes the selected row's repository config, together with the
 * panel's context, to TableEditorPanel.setConfig; perform and isEnabledFor cast their target to
 * TableSelectionTracker.
 */
package talvatra;

/**
 * Applies the selected repository config to the panel.
 */
class SetValueAction extends BaseComponent
{
	final TableEditorPanel owner;

	SetValueAction(TableEditorPanel owner,TableSelectionTracker delegate)
	{
		super( delegate );
		this.owner = owner;
	}



	/**
	 * Enabled only while a row is selected.
	 */
	protected boolean isApplicable(TableSelectionTracker delegate)
	{
		return delegate.getSelectedItem() != null;
	}



	protected void applyTo(TableSelectionTracker delegate)
	{
		// The selected item is cast to RepositoryConfig, so every row in the tracker must hold
		// one.
		TableEditorPanel.setConfig( this.owner, (RepositoryConfig)delegate.getSelectedItem(), TableEditorPanel.getContext(this.owner) );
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
