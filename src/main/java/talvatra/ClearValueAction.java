/*
 * Always-enabled table action that clears the owner panel's configuration by setting it to null,
 * passing the panel's existing context back unchanged; the tracker argument is ignored.
 */
package talvatra;

class ClearValueAction extends BaseComponent
{
	final TableEditorPanel owner;

	ClearValueAction(TableEditorPanel owner,TableSelectionTracker delegate)
	{
		super( delegate );
		this.owner = owner;
	}



	protected boolean isApplicable(TableSelectionTracker delegate)
	{
		return true;
	}



	protected void applyTo(TableSelectionTracker delegate)
	{
		TableEditorPanel.setConfig( this.owner, null, TableEditorPanel.getContext(this.owner) );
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
