package talvatra;

import java.util.List;

class UpdateCheckoutAction implements Runnable {
	final DirectoryListingTask owner;

	UpdateCheckoutAction(DirectoryListingTask task) {
		this.owner = task;
	}

	public void run() {
		// With nothing left to check out, only a warning is shown and no dialog opens.
		if (DirectoryListingTask.getPendingDirectories(owner).isEmpty()) {
			MessageDialogs.showWarningDialog(UpdateStrings.getUpdateMoreKey(),
																	 "There are no more directories in the repository which have not yet been checked out.",
																	 null,
																	 DirectoryListingTask.getOwnerWindow(owner));
			return;
		}

		// The dialog offers every pending directory.
		DirectoryListingTask.getDialogState(owner).setEntries(DirectoryListingTask.getPendingDirectories(owner));

		// If the dialog is cancelled, nothing is updated.
		if (!MessageDialogs.confirm(DirectoryListingTask.getDialogState(owner), DirectoryListingTask.getListener(owner))) {
			return;
		}

		final List selectedPaths = DirectoryListingTask.getDialogState(owner).getSelectedPaths();
		final ChoiceMode updateMode = DirectoryListingTask.getDialogState(owner).getMode();

		// Paths and mode are read after confirmation; events use the context's target revision.
		final UpdateOperation operation = new UpdateOperation(DirectoryListingTask.getTarget(owner).getRoot(),
																													selectedPaths,
																													updateMode,
																													new WorkingCopyEventHandlerFactory(DirectoryListingTask.getContext(owner).getTargetRevision(), null));

		Operations.execute(DirectoryListingTask.getContext(owner), operation, CommandSpec.named("Update"));
	}
}
