package talvatra;

import javax.swing.text.JTextComponent;

public class InsertTextAction extends ConfirmableAction {
	private final String text;

	public InsertTextAction(String paramString1, String paramString2) {
		setName(paramString1);
		setShortDescription("");
		this.text = paramString2;
	}

	/**
	 * Replaces the selection of the popup's text component with the fixed text. Focus is then
	 * requested back on it through SwingUtils.focusLater.
	 */
	public void run() {
		JTextComponent localJTextComponent = PopupMenuItem.getInstance().getTextComponent();
		localJTextComponent.replaceSelection(this.text);
		SwingUtils.focusLater(localJTextComponent);
	}
}
