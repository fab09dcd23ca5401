package talvatra;

import javax.swing.JButton;

public abstract class ActionButtonPanel extends AbstractFormPanel {

	/**
	 * The button's action uses the Close label, and the button is created with the CANCEL
	 * kind.
	 */
	private final ConfirmableAction listener = new ButtonAction(this, Messages.getClose(), 0);

	private JButton button2;

	protected ActionButtonPanel() {
	}

	protected JButton createButton(final ButtonGroupPanel buttonState) {
		button2 = buttonState.createButton(listener, ConfirmationKind.CANCEL);
		return button2;
	}
}
