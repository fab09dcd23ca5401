/*
 * Resolves SVN conflicts for each target of a list task, using a fixed accept choice and depth. A
 * regular non-link file is first resolved through a conflict file set found from a status scan. If
 * no set is found, an EMPTY2 depth or a FilePath item resolves the single entry directly.
 * Otherwise a status walk at the chosen depth feeds a resolving handler, which resolves what it
 * collected once the walk ends.
 */
package talvatra;

import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class ConflictResolveOperation2
        extends ListIterationTask
{
    public static final Set ignoredKinds = WorkingCopyStatus2.setOf(new WorkingCopyStatus2[]{WorkingCopyStatus2.CONFLICT,
                                                                                        WorkingCopyStatus2.MERGED});

    public static final Set ignoredNames = NodeState.existingStatuses;

    private final ChoiceMode depth;
    private final SVNConflictChoice acceptChoice;
    private final ActionSource repository;

    public ConflictResolveOperation2(List targets, ChoiceMode depth, SVNConflictChoice acceptChoice, ActionSource repository)
    {
        super(targets, "Resolving {0}");

        this.depth = depth;
        // depth is not checked here; processItem calls getSvnDepth on it in the recursive case, so
        // it must be set for that case.
        this.acceptChoice = Guard.requireNonNull(acceptChoice);
        this.repository = Guard.requireNonNull(repository);
    }

    /////////////////////////////////////////////////////////////////////////
    // ListIterationTask Overrides
    /////////////////////////////////////////////////////////////////////////

    protected void processItem(ChangeEntry2 item, Context client, ClientHolder manager, ChangeObserver callback, Callbacks callbacks, DoubleValueListener valueListener) throws SVNException
    {
        logger.debug("Resolve " + item + " (depth=" + depth + ";accept=" + acceptChoice + ")");

        // resolveEntry and the walker use this client; the status walk below uses a separate
        // working-copy client.
        SVNWCClient c = manager.createWCClient(callback.createEventHandler(valueListener, true));

        if (FileLinkUtil.isNonLinkFile(client.toFile(item), true))
        {
            // Files: resolve via their conflict file set, if one is found
            Callbacks nonRecursiveCallback = new Callbacks();
            nonRecursiveCallback.exclude(item.getParent());

            MetadataMap statusEntries2 = new MetadataMap();
            WorkingCopyScanner collector = new WorkingCopyScanner(client, manager, repository);
            // The scan fills statusEntries2 under the configured callbacks, with no progress
            // monitor of its own; detect then reads the result as an unmodifiable map.
            collector.run(nonRecursiveCallback, null, null, NullProgressMonitor.getInstance(), false, statusEntries2, null);

            ConflictFileSet files = ConflictFileSet.detect((FilePath) item, statusEntries2.getUnmodifiableMap());
            if (files != null)
            {
                ConflictResolvingStatusHandler.resolveConflict(files, acceptChoice, client, callbacks);
                return;
            }
        }

        // EMPTY2 resolves only the item itself, without walking into children; so does a file,
        // which the status walk (of directories) does not report.
        if (depth == ChoiceMode.EMPTY2 || item instanceof FilePath)
        {
            ConflictResolvingStatusHandler.resolveEntry(item, acceptChoice, c, client);
        }
        else
        {
            // Resolve conflict and all its subitems
            ConflictResolvingStatusHandler walker = new ConflictResolvingStatusHandler(client, c, acceptChoice, callbacks);

            StatusFlags statusFlags = new StatusFlags(false, false, false, false, false, true, true);
            manager.createWorkingCopyClient(null).walkStatus(client.toFile(item), depth.getSvnDepth(), statusFlags, walker, null, null);

            // resolveAll is called only after walkStatus returns, so resolution follows the whole
            // status traversal.
            walker.resolveAll();
        }
    }
}
