/*
 * Shows a dialog from a thread other than the EDT and blocks that thread until the window closes.
 * showAndGetResult refreshes and shows the window on the EDT, then starts a worker thread and
 * joins it. closeWindow interrupts that worker, ending the wait. The window is then disposed on
 * the EDT, and the panel's bounds and result code are read. The worker field is the only state
 * linking the waiting caller to closeWindow.
 */
package talvatra;

import java.awt.Image;

import javax.swing.SwingUtilities;

public class ModalDialogWindow extends ManagedFrame {
	private Thread worker;

	public static boolean showModal(DialogPanel panel) {
		// A null callback means no frame host delegate is installed.
		return showModalWithCallback(panel, (DelegatingDialogDisplayer) null);
	}

	public static boolean showModalWithCallback(DialogPanel panel, DelegatingDialogDisplayer callback) {
		ModalDialogWindow dialogWindow = createDialog(panel, callback);
		return dialogWindow.isOk();
	}

	public ModalDialogWindow(DialogPanel panel) {
		this(panel, MessageDialogs.getDialogImage());
	}

	public ModalDialogWindow(DialogPanel panel, Image image) {
		super(panel, image);
	}

	@Override
	protected void closeWindow() throws CancelException {
		super.closeWindow();
		// closeWindow is only valid while a caller is waiting; at any other time worker is null
		// and the guard fails.
		Guard.requireNonNull(this.worker);
		this.worker.interrupt();
	}

	public boolean isOk() {
		// This blocks, because it shows the dialog; result code 2 counts as acceptance.
		return this.showAndGetResult() == 2;
	}

	public boolean isConfirmed() {
		return isOk();
	}

	public int showAndGetResult() {
		// The method blocks until the window closes, so it is rejected on the EDT. A second call
		// made while worker is set is rejected as recursive.
		if (SwingUtilities.isEventDispatchThread()) {
			Guard.reportBug("Cannot show in EDT!");
		}

		if (this.worker != null) {
			Guard.reportBug("Recursive call");
		}

		EdtCheck.runOnEdt(new RefreshContentTask(this));
		this.runOnWorkerThread();
		DialogPanel panel = this.getPresenter();
		// The window's final bounds are handed to the panel's listeners before the result code is
		// returned.
		panel.getListeners().setBounds(this.getBounds());
		return panel.getResultCode();
	}

	// blocks the calling thread until the worker thread ends or is interrupted by closing the window
	private void runOnWorkerThread() {
		EdtCheck.runOnEdt(new ShowWindowTask(this));
		this.worker = new IdleThread(this);

		try {
			this.worker.start();

			try {
				this.worker.join();
			} catch (InterruptedException e) {
				Guard.logException(e);
			}

			EdtCheck.runOnEdt(new DisposeWindowTask(this));
		} finally {
			// Cleared in finally, so a later call is not mistaken for a recursive one.
			this.worker = null;
		}

	}

	private static ModalDialogWindow createDialog(final DialogPanel presenter, final DelegatingDialogDisplayer displayer) {
		// The window is constructed on the EDT through callOnEdt, and the caller gets the result
		// back.
		final ModalDialogWindow dialogWindow = (ModalDialogWindow) EdtCheck.callOnEdt(new WindowFactory(presenter));
		if (displayer != null) {
			displayer.setDelegate(WindowManager.INSTANCE.createFrameHost(dialogWindow));
		}

		return dialogWindow;
	}
}
