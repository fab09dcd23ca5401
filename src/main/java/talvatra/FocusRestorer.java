/*
 * Records a dialog root pane's default button and the current keyboard focus owner when it is
 * built, and puts both back when restore is called, logging each at debug level. Build it before
 * the dialog changes focus or its default button, then call restore afterwards.
 */
package talvatra;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

class FocusRestorer {

	private final JRootPane rootPane;
	private final JButton defaultButton;
	private final Component focusOwner;

	FocusRestorer(JComponent dialog) {
		rootPane = dialog.getRootPane();
		defaultButton = rootPane.getDefaultButton();
		focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getFocusOwner();
	}

	public void restore() {
		if (Expander.getLog().isDebugEnabled()) {
			Expander.getLog().debug("restore default button: " + defaultButton);
		}
		rootPane.setDefaultButton(defaultButton);
		if (focusOwner != null) {
			if (Expander.getLog().isDebugEnabled()) {
				Expander.getLog().debug("restore focused component: " + focusOwner);
			}
			// Focus is requested later on the event thread, and only when an owner was recorded. A
			// null default button is still written back as it was.
			SwingUtilities.invokeLater(new FocusRequester(focusOwner));
		}
	}

}
