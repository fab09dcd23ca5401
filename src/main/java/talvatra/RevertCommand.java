/*
 * Registers the revert command, decides when it is enabled, and runs it. Any target whose entry
 * fails the match against RevertAction's two ignore sets disables the command. When run, a
 * directory-only selection asks for a mode through a settings panel, and any other selection asks
 * for a plain confirmation. A RevertAction is then passed to the "revert" executor.
 */
package talvatra;

import java.io.File;
import java.util.List;

public final class RevertCommand implements ServerCommand {

    public static void register(CommandServer support) {
        support.addCommand("revert", new RevertCommand(), Messages.withEllipsis("Revert"), "Revert");
    }

    private RevertCommand() {
    }

    public Enablement createComponent(WorkingCopyStatus callback) {
        // One failing target is enough to return NO, while an empty target list gives DEFAULT.
        for (File target : (List<File>) callback.getTargets()) {
            if (!callback.getEntry(target).matches(RevertAction.IGNORED_DIRS, RevertAction.IGNORED_FILES))
                return Enablement.NO;
        }
        return Enablement.DEFAULT;
    }

    public void configure(WorkingCopyStatus callback, ClientAdapterContext handler, ChangeOptions messages, Monitor infoSink, Logger2 errorHandler) {
        Context fileAccess = handler.createFileAccess();

        ChoiceMode choiceMode;

        if (callback.isDirectoryOnly()) {
            DelegatingDialogDisplayer dialogDisplayer = new DelegatingDialogDisplayer();
            // The panel is built on the event thread. A false result from executeCommand returns
            // before any RevertAction is created.
            ContentPanel settings = (ContentPanel) EdtCheck.callOnEdt(new ContentPanelSupplier(this, handler, dialogDisplayer));
            if (!handler.executeCommand(settings, messages, dialogDisplayer)) {
                return;
            }
            choiceMode = settings.getViewMode();
        } else {
            // Non-directory selections always use INFINITY; the user only confirms, and a false
            // result stops the command.
            choiceMode = ChoiceMode.INFINITY;
            if (!handler.executeTransfer(RevertLabels.getRevertTitle(), RevertLabels.getRevertConfirmMessage(callback.getTargets().size()), RevertLabels.getKeepModificationsHint(), RevertLabels.getRevertActionName(), true, messages)) {
                return;
            }
        }

        RevertAction action = new RevertAction(callback.getEntries(fileAccess), choiceMode);
        CommandSpec descriptor = CommandSpec.create("Revert", true);
        handler.resolveEntry("revert", false).execute(action, descriptor, ClientAdapterContext.describeEntries("Revert", callback));
    }
}
