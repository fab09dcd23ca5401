/*
 * Command that reverts a copied list of working copy entries. It maps each entry to its file while
 * reporting progress. It then makes one SVNKit revert call for all the files at the chosen depth.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class RevertAction implements CommandHandler {

    public static final Set IGNORED_FILES = WorkingCopyStatus2.VERSIONED_STATUSES;
    public static final Set IGNORED_DIRS = NodeState.displayedStatuses;

    private final List files;
    private final ChoiceMode depth;

    public static ContextMenuProvider getName() {
        return CommandSpec.create("Revert");
    }

    public RevertAction(List files, ChoiceMode depth) {
        // Copies the list, so later changes by the caller do not alter what is reverted.
        this.files = new ArrayList(files);
        this.depth = depth;
    }

    public void execute(Context context, ClientHolder clientHolder, ChangeObserver observer, Callbacks callbacks, DoubleValueListener progress, CancelToken cancelToken) throws SVNException {
        final List paths = new ArrayList();

        // The iterator advances progress once per entry, using the "Reverting {0}" message.
        for (ProgressEntryIterator it = new ProgressEntryIterator(this.files, progress, "Reverting {0}"); it.hasNext();) {
            final ChangeEntry2 current = it.nextEntry();
            logger.debug("Reverting " + current + " (depth=" + this.depth + ")");
            paths.add(context.getFile(current));
        }

        // A single doRevert call covers all paths, and the null last argument applies no
        // changelist filter.
        clientHolder.getClient(observer.createEventHandler(progress, true))
                .doRevert((File[]) paths
                        .toArray(new File[paths.size()]
                        ), this.depth
                        .getSvnDepth(),
                        null
                );
    }
}
