/*
 * Holds a description text whose optional override takes precedence over the default, and notifies
 * a RootedTreeModel after either text is set. Notification is skipped until a listener that has a
 * root listener is attached; otherwise a TreeModelFirer for this node is run through
 * EdtCheck.runOnEdt.
 */
package talvatra;

final class EditableTextModel extends RevisionNode
{

	public EditableTextModel()
	{
		super(null);
	}

	public String getDescription()
	{
		return overrideText != null ? overrideText : defaultText;
	}

	public void setListener(RootedTreeModel listener)
	{
		this.listener = listener;
	}

	public boolean hasOverride()
	{
		return overrideText != null;
	}

	/**
	 * Passing null removes the override, so getDescription falls back to the default text.
	 */
	public void setOverrideText(String overrideText)
	{
		this.overrideText = overrideText;
		fireChanged();
	}

	public void setDefaultText(String defaultText)
	{
		this.defaultText = defaultText;
		fireChanged();
	}

	private void fireChanged()
	{
		if (listener == null || listener.getRootListener() == null)
		{
			return;
		}

		EdtCheck.runOnEdt(new TreeModelFirer(this));
	}

	static RootedTreeModel getListener(EditableTextModel model)
	{
		return model.listener;
	}

    //
    // Data members
    //

	private String defaultText = "";
	private String overrideText;
	private RootedTreeModel listener;

}
