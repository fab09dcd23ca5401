/*
 * The "Rename" command in the "Local" group. It is enabled for one selected file whose status
 * matches the supported copy statuses and which is not a working-copy root. configure needs
 * exactly one entry. A directory gets a CreateFolderDialog and a file gets a RenameDialog, each
 * built on the event thread with its own displayer. The dialog's result is then run through the
 * job resolved for "rename". A cancelled dialog ends the command with nothing run.
 */
package talvatra;

import java.io.File;
import java.util.List;

public final class RenameCommand implements ServerCommand {
    public static void register(CommandServer factory) {
        factory.addCommand("rename", new RenameCommand(), Messages.withEllipsis("Rename"), "Local");
    }

    private RenameCommand() {
    }

    public Enablement createComponent(WorkingCopyStatus tracker) {
        // Without a single file, the command is disabled before any status is looked at.
        if (tracker.getSingleFile() == null) {
            return Enablement.NO;
        }

        // Every target is checked, and one failing target disables the command.
        for (File item : (List<File>) tracker.getTargets()) {
            ResourceMatcher status = tracker.getEntry(item);

            if (!(status.matches(CopyOperation.SUPPORTED_STATUSES, SinglePathCopyOperation.depthSet))) {
                return Enablement.NO;
            }

            if (tracker.isWorkingCopyRoot(item)) {
                return Enablement.NO;
            }
        }

        return Enablement.DEFAULT;
    }

    public void configure(WorkingCopyStatus tracker, ClientAdapterContext actionContext, ChangeOptions options, Monitor monitor, Logger2 logBuilder) {
        List statuses = tracker.getEntries(actionContext.createFileAccess());

        // Zero or several entries end the command silently.
        if (statuses.size() != 1) {
            return;
        }

        CommandHandler renameCommand;

        if (tracker.isDirectoryOnly()) {
            DelegatingDialogDisplayer dialogDisplayer = new DelegatingDialogDisplayer();
            // The displayer given to the provider is the same one passed to executeCommand below.
            CreateFolderDialog createFolderDialog = (CreateFolderDialog) EdtCheck.callOnEdt(new DoProvider(this, dialogDisplayer));
            createFolderDialog.setTarget(RepositoryPath.fromString(((ChangeEntry2) statuses.get(0)).getPath()));

            // A false result means the dialog did not complete, so nothing is renamed.
            if (!actionContext.executeCommand(createFolderDialog, options, dialogDisplayer)) {
                return;
            }

            renameCommand = createFolderDialog.getResult();
        } else {
            DelegatingDialogDisplayer dialogDisplayer = new DelegatingDialogDisplayer();
            RenameDialog renameDialog = (RenameDialog) EdtCheck.callOnEdt(new AncProvider(this, dialogDisplayer));
            // Files get a FilePath target, while directories above get a RepositoryPath.
            renameDialog.setTarget(FilePath.of(((ChangeEntry2) statuses.get(0)).getPath()));

            if (!actionContext.executeCommand(renameDialog, options, dialogDisplayer)) {
                return;
            }

            renameCommand = renameDialog.getResult();
        }

        CommandSpec details = CommandSpec.named("Rename", true);
        JobHandle command = actionContext.resolveEntry("rename", false);
        command.execute(renameCommand, details, ClientAdapterContext.describeEntries("Rename", tracker));
    }
}
