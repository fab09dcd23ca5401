/*
 * Registers an "unlock" server command. It is enabled only when the common parent's entry and each
 * target's entry match the required kinds. When run, it shows an options dialog asking whether to
 * break locks, then executes an UnlockOperation over the status entries.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class UnlockCommand implements ServerCommand {
  public static void register(CommandServer registry) {
    registry.addCommand("unlock", new UnlockCommand(), Messages.withEllipsis("Unlock"), "Lock");
  }

  private UnlockCommand() {}

  public Enablement createComponent(WorkingCopyStatus status) {
    // The common parent is checked first, so a parent outside the displayed statuses disables the
    // command before any target is examined.
    if (!status.getEntry(status.getCommonParent()).matches(NodeState.displayedStatuses, null)) {
      return Enablement.NO;
    }

    for (Iterator i = status.getTargets().iterator(); i.hasNext();) {
      File file = (File) i.next();

      // A single target that does not match is enough to disable the command.
      if (!status.getEntry(file).matches(UnlockOperation.nodeKinds, UnlockOperation.statusKinds)) {
        return Enablement.NO;
      }
    }

    return Enablement.DEFAULT;
  }

  public void configure(WorkingCopyStatus status, ClientAdapterContext controller, ChangeOptions options,
      Monitor monitor, Logger2 logger) {
    Context fileAccess = controller.createFileAccess();

    DelegatingDialogDisplayer dialogDisplayer = new DelegatingDialogDisplayer();
    // The options panel is obtained through EdtCheck.callOnEdt with a DialogParamsProvider that
    // shares the displayer used below.
    UnlockOptionsPanel dialog = (UnlockOptionsPanel) EdtCheck.callOnEdt(new DialogParamsProvider(this, dialogDisplayer));

    // When executeCommand returns false, no operation is built and nothing runs.
    if (!controller.executeCommand(dialog, options, dialogDisplayer)) {
      return;
    }

    boolean breakLock = dialog.isBreakLock();

    UnlockOperation operation = new UnlockOperation(status.getEntries(fileAccess), breakLock);

    CommandSpec spec = CommandSpec.create("Unlock", true);
    controller.resolveEntry("unlock", false).execute(operation, spec,
          ClientAdapterContext.describeEntries("Unlock", status));
  }
}
