/*
 * Builds a message panel with an OK button and a cancel button. The factory method passes
 * everything to the private constructor. The constructor stores the labels and the order flag,
 * then calls initialize. createButton adds both buttons to the given panel and returns one of
 * them, picked by okFirst.
 */
package talvatra;

import javax.swing.JButton;

/**
 * A dialog panel with two buttons
 */
public final class ButtonBar extends AbstractMessagePanel {
	private final String cancelLabel;

	private final String okLabel;

	private final boolean okFirst;

	public static DialogPanel create(String title, String helpId, String image, MessageIcon icon,
			String okLabel, String cancelLabel, boolean okFirst) {
		return new ButtonBar(icon, title, helpId, image, okLabel, cancelLabel, okFirst);
	}

	private ButtonBar(MessageIcon icon, String title, String helpId, String image,
			String okLabel, String cancelLabel, boolean okFirst) {
		super(icon, title, helpId, image);
		// The fields are assigned before initialize runs, so anything reached from initialize
		// already sees the labels and the flag set.
		this.okLabel = okLabel;
		this.cancelLabel = cancelLabel;
		this.okFirst = okFirst;

		initialize();
	}

	protected JButton createButton(ButtonGroupPanel panel, MnemonicAssigner assigner) {
		JButton okButton = addButton(okLabel, 2, ConfirmationKind.AFFIRMATION, panel, assigner);
		// Unlike the OK button, the cancel button is added without the mnemonic assigner.
		JButton cancelButton = addButton(cancelLabel, 1, ConfirmationKind.CANCEL, panel, null);
		// Both buttons are added in every case; okFirst only decides which one is returned.
		return okFirst ? okButton : cancelButton;
	}
}
