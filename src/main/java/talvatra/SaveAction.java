/*
 * Saves the attached document and keeps the action's enabled state and the toolbar flag in step
 * with whether the document has unsaved changes. setDocument moves the buffer listener from the
 * old document to the new one, and refresh then recomputes the state on buffer changes. The dirty
 * checks ask the document whether it changed since remember was last called with the shared lock
 * key. A successful save calls remember, so the document then reads as clean.
 */
package talvatra;

import java.io.IOException;

/**
 * An action for saving the changes to the attached file.
 *
 */
public final class SaveAction extends ConfirmableAction implements Refreshable6
{
	/**
	 * The same lock object is passed to hasChanged and remember, so both calls use one key.
	 */
	private final Object lock = new Object();
	private final BooleanListener toolbar;
    private final ActionSource owner;

	private DocumentUndoTracker document;
	private ResourceVisitor saver;

	public SaveAction(final BooleanListener toolbar, final ActionSource owner)
	{
		this.toolbar = Guard.requireNonNull(toolbar);
        this.owner = Guard.requireNonNull(owner);
		setIcon(CompareSettingsIcons.getSaveIcon());
	}

	public void refresh()
	{
		refreshState();
	}

	public void run()
	{
		save();
	}

	public boolean isDirty()
	{
		if (document == null)
        {
            return false;
        }

        return document.isModified(lock);
	}

	public boolean canSave()
	{
		if (document == null)
        {
            return false;
        }

        return document.getTextComponent().isEditable();
	}

    public void setDocument(final DocumentUndoTracker document, final ResourceVisitor saver)
	{
		if (this.document != null)
        {
            this.document.getBuffer().removeListener(this);
        }

        this.document = document;
		this.saver = saver;

		if (document != null)
        {
            document.getBuffer().addListener(this);
        }

        // Here the action is enabled whenever both a document and a saver exist, even if the
        // document is clean; the next refreshState narrows this to dirty only.
        setEnabled(document != null && saver != null);
	}

	public boolean confirmClose()
	{
		if (document == null)
        {
            return true;
        }

        if (!isDirty())
        {
            return true;
        }

        int result = MessageDialogs.showChoice("File Changed", "Do you want to save your changes?",
                                              "Your changes will be lost, if you don't save them.",
                                              "Save", "Discard", true, owner);
		// 4: discard, 8: save
		if (result == 4)
        {
            return true;
        }
		else if (result == 8)
        {
            // Closing goes ahead only if the save succeeds.
            return save();
        }
		else
        {
            // Any other dialog result returns false, so the close does not happen.
            return false;
        }
	}

	private boolean save()
	{
		if (document == null || saver == null)
        {
            return false;
        }

        try
		{
			saver.visit(document.getTextComponent().getEditorDocument());
			// remember runs only after visit returns, so a failed write leaves the document dirty
			// and the action enabled.
			document.remember(lock);
            refreshState();
			return true;
		}
		catch (IOException e)
		{
            MessageDialogs.showWarningDialog(SaveTexts.getSaveLabel(), SaveTexts.getSaveErrorMessage(e), null, owner);
            return false;
		}
	}

	private void refreshState()
	{
		if (document == null)
		{
			setEnabled(false);
			toolbar.onChanged(false);
		}

		else
		{
			boolean dirty = document.isModified(lock);
			setEnabled(dirty);
			toolbar.onChanged(dirty);
		}
	}
}
