/*
 * Maps files reported during a Subversion walk to change entries and reports the outcome to a
 * notifier. Open and log errors are always logged. They become ERROR events only when an entry is
 * found and an error message is present. A processed area with a known entry yields an UPDATE info
 * when there is no error, or an ERROR event with the message. An unknown path only logs a warning.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNErrorMessage;

final class SvnEventErrorHandler implements WalkListener {
    private final ChangeObserver notifier;
    private final Context resolver;

    public SvnEventErrorHandler(ChangeObserver notifier, Context resolver) {
        this.notifier = notifier;
        this.resolver = resolver;
    }

    public void onOpenError(File file, SVNErrorMessage svnException) {
        CommandHandler.logger.error(new StringBuffer().append("Open error ").append(file).append(" ").append(svnException).toString());
        ChangeEntry2 entry = resolver.findEntry(file, null);
        if (entry != null && svnException != null) {
            // The event text is the message of the SVN error, not the whole logged string.
            notifier.onEntry(EntryEvent.ERROR, entry, svnException.getMessage());
        } else {
            return;
        }
    }

    public void onLogError(File file, SVNErrorMessage svnException) {
        CommandHandler.logger.error(new StringBuffer().append("Log error ").append(file).append(" ").append(svnException).toString());
        ChangeEntry2 entry = resolver.findEntry(file, null);
        if (entry != null && svnException != null) {
            notifier.onEntry(EntryEvent.ERROR, entry, svnException.getMessage());
        } else {
            return;
        }
    }

    public void onAreaProcessed(File file, SVNErrorMessage svnException) {
        ChangeEntry2 entry = resolver.findEntry(file, null);
        if (entry == null) {
            CommandHandler.logger.warn(new StringBuffer().append("Update of unknown path ").append(file).append(" ").append(svnException)
                    .toString());
            return;
        }
        // A null error message means the area was processed without error.
        if (svnException == null) {
            notifier.onInfo(new StatusInfo(EntryEvent.UPDATE, entry));
        } else {
            notifier.onEntry(EntryEvent.ERROR, entry, svnException.getMessage());
        }
    }
}
