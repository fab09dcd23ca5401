package talvatra;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Dialog showing a progress panel while a task is run.
 */
public final class ConfirmationDialog extends DialogPanel {
	private final FormLayoutBuilder panelBuilder = new FormLayoutBuilder();

	private final OperationTask2 target;
	private final ModelListener runner;
	private final ProgressPanel actionButtonHolder;

	public static void showDialog(OperationTask2 handler,
                               ModelListener runner,
                               String dialogTitle,
                               boolean enableCancelButton,
                               ActionSource parent) {
		// The runner is not checked here, but the constructor rejects a null runner.
		Guard.requireNonNull(handler);
		Guard.requireNonNull((Object) dialogTitle);
		Guard.requireNonNull(parent);

		MessageDialogs.show(new ConfirmationDialog(handler, runner, enableCancelButton, dialogTitle), parent);
	}

	/**
	 * Creates a dialog with the given title.
	 *
	 * @param handler the handler to run when the dialog is opened
	 * @param runner the runner executing the handler
	 * @param enableCancelButton whether the cancel button is enabled
	 * @param dialogTitle the title of the dialog
	 */
	public ConfirmationDialog(OperationTask2 handler, ModelListener runner, boolean enableCancelButton, String dialogTitle) {
		// Handler and runner are mandatory; the cancel flag and title are passed through
		// unchecked.
		this.target = Guard.requireNonNull(handler);
		this.runner = Guard.requireNonNull(runner);

		actionButtonHolder = new ProgressPanel(enableCancelButton);

		setTitle(dialogTitle);
	}

	/**
	 * Returns the content of the dialog.
	 */
	public JComponent createComponent() {
		return panelBuilder.getContainer();
	}

	/**
	 * The layout is a 3×3 grid: margin columns around a column at least 320 wide, and top and
	 * bottom margins around one row. The progress panel sits in the center cell (1, 1).
	 */
	protected void addKeyBindings() {
		// Add the progress panel.
		Insets insets = DialogSpaces.getCurrent().getDialogInsets();

		panelBuilder.columnAt(insets.left);
		panelBuilder.resizeColumnAt(320);
		panelBuilder.columnAt(insets.right);
		panelBuilder.rowAt(insets.top);
		panelBuilder.nextRowIndex();
		panelBuilder.rowAt(insets.bottom);
		panelBuilder.add(actionButtonHolder.createPanel(true), 1, 1);
	}

	/**
	 * The progress panel's cancel button serves as the dialog's default button.
	 */
	public JButton getDefaultButton() {
		return actionButtonHolder.getCancelButton();
	}

	public void close() {
	}

	/**
	 * Starts the progress panel and hands the task to the runner.
	 */
	protected void onShow() {
		super.onShow();

		// The progress panel is started before the runner gets the task, so it is already running
		// when the runner reports progress.
		actionButtonHolder.start();

		runner.accept(target, actionButtonHolder, new ModelDelegate(this));
	}

	static ProgressPanel getModel(ConfirmationDialog dialog) {
		return dialog.actionButtonHolder;
	}

	static CancelToken getDelegate(ConfirmationDialog dialog) {
		return dialog.actionButtonHolder;
	}

	static void setCounter(ConfirmationDialog dialog, int resultCode) {
		dialog.setResultCode(resultCode);
	}
}
