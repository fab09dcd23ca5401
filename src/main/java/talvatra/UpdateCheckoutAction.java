/*
 * Offers the repository directories not yet checked out for update: with none left it only warns,
 * otherwise it fills the dialog with them and, if the dialog returns true, runs an "Update"
 * operation for the selected entries and chosen revision mode on the fetcher's source.
 */
package talvatra;

import java.util.List;

class UpdateCheckoutAction implements Runnable {
	final DirectoryListingTask owner;

	UpdateCheckoutAction(DirectoryListingTask task) {
		this.owner = task;
	}

	public void run() {
		if (DirectoryListingTask.entriesOf(owner).isEmpty()) {
			MessageDialogs.showWarningDialog(UpdateActionText.getUpdateMoreKey(),
																	 "There are no more directories in the repository which have not yet been checked out.",
																	 null,
																	 DirectoryListingTask.actionSourceOf(owner));
			return;
		}

		DirectoryListingTask.dialogOf(owner).setEntries(DirectoryListingTask.entriesOf(owner));

		// When showDialog returns false the action stops before any operation is built.
		if (!MessageDialogs.showDialog(DirectoryListingTask.dialogOf(owner), DirectoryListingTask.actionsOf(owner))) {
			return;
		}

		final List selectedPaths = DirectoryListingTask.dialogOf(owner).getSelectedEntries();
		final ChoiceMode updateMode = DirectoryListingTask.dialogOf(owner).getRevision();

		final UpdatePaths operation = new UpdatePaths(DirectoryListingTask.fetcherOf(owner).getSource2(),
																													selectedPaths,
																													updateMode,
																													new WorkingCopyEventHandlerFactory(DirectoryListingTask.modelSourceOf(owner).getQueryGroup(), null));

		Operations.execute(DirectoryListingTask.modelSourceOf(owner), operation, CommandSpec.named("Update"));
	}
}
