/*
 * A Runnable that selects the range caretStart to caretEnd in an editor when it runs.
 */
package talvatra;

class CaretSelector implements Runnable
{
	final EditorContainer textComponent;
	final int                                  caretStart;
	final int                                  caretEnd;
	final TextFinder owner;

	CaretSelector(TextFinder highlightManager, EditorContainer textComponent, int caretStart, int caretEnd)
	{
		this.owner = highlightManager;
		this.textComponent = textComponent;
		this.caretStart = caretStart;
		this.caretEnd = caretEnd;
	}

	public void run()
	{
		// The anchor is set first and the caret is then moved, so the text between the two
		// positions becomes selected.
		textComponent.setCaretPosition(caretStart);
		textComponent.moveCaretPosition(caretEnd);
	}
}
