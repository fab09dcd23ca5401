/*
 * Base for dialog panels that show a title and a hint label above the inherited body and close
 * only after their work succeeds. closeDialog runs the subclass's doWork. An ItemException goes to
 * the error handler and the dialog stays open; otherwise onSuccess runs the inherited close. Each
 * showing calls restoreDefaults before the inherited onShow.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractPanel2 extends ButtonPanelBase {
	private final ChangeAcceptor errorHandler;
	private JLabel titleLabel;
	private JLabel hintLabel;

	protected abstract void doWork() throws ItemException;

	protected AbstractPanel2(ChangeAcceptor errorHandler) {
		this.errorHandler = Guard.requireNonNull(errorHandler);
	}

	/**
	 * Final, so every close request passes through doWork. The return after reporting skips
	 * onSuccess, which leaves the dialog open for the user to correct.
	 */
	protected final void closeDialog() {
		try {
			doWork();
		} catch (ItemException exception) {
			this.errorHandler.accept(exception);
			return;
		}

		onSuccess();
	}

	/**
	 * Overrides can extend the close, and one that skips the super call keeps the dialog open
	 * after doWork succeeds.
	 */
	protected void onSuccess() {
		super.closeDialog();
	}

	/**
	 * Title and hint labels, empty by default, shown above the body.
	 */
	protected final JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
		}
		return titleLabel;
	}

	protected final JLabel getHintLabel() {
		if (hintLabel == null) {
			hintLabel = new JLabel();
		}
		return hintLabel;
	}

	/**
	 * The labels sit in a one-column grid at the top, padded by the dialog insets on the top, left
	 * and right only; the inherited body fills the center below them.
	 */
	protected JComponent buildLayout(ButtonGroupPanel buttonPanel, DialogSpaces spaces) {
		Insets insets = spaces.getDialogInsets();
		JPanel labels = new JPanel(new GridLayout(0, 1));
		labels.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, 0, insets.right));
		labels.add(getTitleLabel());
		labels.add(getHintLabel());
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(labels, BorderLayout.NORTH);
		panel.add(super.buildLayout(buttonPanel, spaces), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Runs first in onShow, so each showing starts from the defaults.
	 */
	protected void restoreDefaults() {
	}

	protected void onShow() {
		restoreDefaults();
		super.onShow();
	}
}
