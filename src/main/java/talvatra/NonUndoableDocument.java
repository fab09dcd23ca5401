/*
 * Styled document that keeps character-attribute changes out of the undo history.
 * setCharacterAttributes raises a flag for its duration, and fireUndoableEditUpdate drops events
 * while it is set, so text inserts and removals still reach undo listeners.
 */
package talvatra;

import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;

class NonUndoableDocument extends DefaultStyledDocument
{
    private boolean updating;

	private NonUndoableDocument()
	{
	}

	protected void fireUndoableEditUpdate(UndoableEditEvent event)
	{
		if (updating) {
			return;
		}
		super.fireUndoableEditUpdate(event);
	}

	public void setCharacterAttributes(int i, int i1, AttributeSet attributeset, boolean flag)
	{
		updating = true;
		try {
			super.setCharacterAttributes(i, i1, attributeset, flag);
		} finally {
            // Cleared in finally so an exception does not leave later edits silenced.
            updating = false;
		}
	}

    /**
     * The argument is ignored; this is the package-visible route to the private constructor.
     */
    NonUndoableDocument(EmptyMarker2 m)
    {
        this();
    }
}
