/*
 * Registers the lock command, decides how it is offered for a selection, and runs it.
 * createComponent checks every target's working-copy entry. configure builds an options panel on
 * the event thread, lets the client context run it, and on success hands a LockTask with the
 * entered comment to the context's "lock" entry.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;

public final class LockCommand implements ServerCommand {
    public static void register(CommandServer server) {
        server.addCommand("lock", new LockCommand(), Messages.withEllipsis("Lock"), "Lock");
    }

    private LockCommand() {
    }

    /**
     * Any target that fails the matcher check returns NO at once. Otherwise QUICK requires every
     * target to need a lock and not already hold its own lock; if any target fails that, the
     * result is DEFAULT. With no targets the result is QUICK.
     */
    public Enablement createComponent(WorkingCopyStatus status) {
        boolean enabled = true;

        for (Iterator it = status.getTargets().iterator(); it.hasNext();) {
            File file = (File) it.next();
            ResourceMatcher matcher = status.getEntry(file);

            if (!matcher.matches(LockTask.emptySet, LockTask.defaultLockNames)) {
                return Enablement.NO;
            }

            enabled &= matcher.getPattern() != null && matcher.getPattern().isNeedsLock() && (matcher.getFilter() == null || matcher.getFilter() != LockStatus.OWN);
        }

        return enabled ? Enablement.QUICK : Enablement.DEFAULT;
    }

    public void configure(WorkingCopyStatus status, ClientAdapterContext context, ChangeOptions e, Monitor c, Logger2 h) {
        Context m = context.createFileAccess();
        // Only file-only selections continue; the file access is created even when returning
        // early.
        if (!status.isFileOnly()) {
            return;
        }

        DelegatingDialogDisplayer displayer = new DelegatingDialogDisplayer();

        PanelView view = (PanelView) EdtCheck.callOnEdt(new LockOptionsProvider(this, context, displayer));
        // Stops when executeCommand returns false, before the comment and the dirty flag are read
        // from the view.
        if (!context.executeCommand(view, e, displayer)) {
            return;
        }

        String s = view.getComment();
        boolean dirty = view.isDirty();

        LockTask task = new LockTask(WorkingCopyStatus.filterWorkingFiles(status, m), s, dirty, displayer, null);

        CommandSpec spec = CommandSpec.named("Lock", true);
        context.resolveEntry("lock", false).execute(task, spec, ClientAdapterContext.describeEntries("Lock", status));
    }
}
