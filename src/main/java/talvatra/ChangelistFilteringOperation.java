/*
 * Rewrites a list of working-copy commands before handing them to a WorkingCopyScanner, but only
 * when the repository has a root node and reports itself dirty. A recursive walk over the
 * directory model sorts each eligible directory into one of two path sets. filterChangelists then
 * keeps, narrows or splits each command according to which set its path is in. The static run
 * walks the lock's current model and sets that model back afterwards.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public final class ChangelistFilteringOperation implements SvnOperation
{
    public static void run(Set nodesRecursive, Set nodesNonRecursive, Fetcher node)
    {
        SynchronizedModel modelLock = node.getLocation2();

        ChildProvider oldModelCopy = modelLock.getModel();

        try {
            collectChangelists(nodesRecursive, nodesNonRecursive, node, oldModelCopy);
        } finally {
            // The model read before the walk is set back in the finally block, so it is restored
            // even when the walk throws.
            modelLock.setModel(oldModelCopy);
        }
    }

    private static boolean collectChangelists(Set nodesRecursive, Set nodesNonRecursive, Fetcher pf, ChildProvider modelCopy)
    {
        NodeState kind = pf.getStatus();
        // Non-directories and obstructed, nested-root or missing directories return false and go
        // into neither set, which pushes every ancestor into the first set.
        if (!pf.getKind().isDirectory() || kind == NodeState.OBSTRUCTED || kind == NodeState.NESTED_ROOT || kind == NodeState.MISSING) {
            return false;
        }

        // Starting at true means a directory with no children returns true, and one false child
        // makes it false. Example: root R with a leaf directory D and a missing directory M gives
        // D true and in the second set, M false and in no set, and R false and in the first set.
        boolean anyChildModified = true;
        for (Iterator iter = modelCopy.getChildren(pf).iterator(); iter.hasNext();) {
            Fetcher child = (Fetcher) iter.next();
            anyChildModified &= collectChangelists(nodesRecursive, nodesNonRecursive, child, modelCopy);
        }

        if (anyChildModified) {
            nodesNonRecursive.add(pf.getPath());
        } else {
            nodesRecursive.add(pf.getPath());
        }

        return anyChildModified;
    }

    /*------------------------------------------------------------------------
    ** Change-list setup
    */

    private final WorkingCopyState repository;
    private final SvnOperation delegate;

    public ChangelistFilteringOperation(WorkingCopyState repository, Context context, ClientHolder clientHolder, ActionSource actionStamp)
    {
        this.repository = repository;
        this.delegate = new WorkingCopyScanner(context, clientHolder, actionStamp);
    }

    public void run(Callbacks callbacks, Sourced originator, ISVNEventHandler eventHandler,
                    MessageSink information, boolean setDepth, RevisionCallbacks depthSupport, PropertyHandler propertyHandler)
    {
        // If the repository has no root node or is not dirty, the delegate receives the same
        // Callbacks object unchanged.
        Callbacks filteredCommands = filterChangelists(callbacks, repository);
        delegate.run(filteredCommands, originator, eventHandler, information, setDepth, depthSupport, propertyHandler);
    }

    private static Callbacks filterChangelists(Callbacks callbacks, WorkingCopyState repository)
    {
        SynchronizedModel rootNode = repository.getNode();
        if (rootNode == null || !repository.isDirty()) {
            return callbacks;
        }

        Callbacks filteredCommands = new Callbacks();
        Set nodesWithChangelists = new HashSet();
        Set nodesWithNonRecursiveChangelists = new HashSet();

        ChangelistFilteringOperation.run(nodesWithChangelists, nodesWithNonRecursiveChangelists, rootNode);

        for (Iterator iter = callbacks.getItems().iterator(); iter.hasNext();) {
            NodeOptions command = (NodeOptions) iter.next();
            RepositoryPath path = command.getNode();
            // Paths in neither set pass through to the filtered commands unchanged.
            if (!nodesWithChangelists.contains(path) && !nodesWithNonRecursiveChangelists.contains(path)) {
                // Regular command
                filteredCommands.add(command);
                continue;
            }

            // Non-recursive commands are re-added by path only, keeping just the ignore-externals
            // choice.
            if (!command.isRecursive()) {
                // Keep non-recursive command
                if (command.isIgnoreExternals()) {
                    filteredCommands.addIgnoringExternals(path);
                } else {
                    filteredCommands.addNonRecursive(path);
                }
                continue;
            }

            if (nodesWithNonRecursiveChangelists.contains(path)) {
                // Recursive command on a top-level of a non-recursive change list
                filteredCommands.add(path);
                continue;
            }

            // We have to find all affected change lists, and create non-recursive commands for all paths that don't match
            Set nodesInChangelist = PathUtils.filterUnder(command.getNode(), nodesWithChangelists);
            // The original recursive command is not re-added. Each path filterUnder returns from
            // the first set gets a non-recursive command, and each one from the second set gets a
            // recursive command.
            for (Iterator iterator = nodesInChangelist.iterator(); iterator.hasNext();) {
                RepositoryPath nodePath = (RepositoryPath) iterator.next();
                filteredCommands.addNonRecursive(nodePath);
            }

            // Recursive commands for the affected paths whose whole subtree matches
            Set affectedNonRecursive = PathUtils.filterUnder(command.getNode(), nodesWithNonRecursiveChangelists);
            for (Iterator iterator = affectedNonRecursive.iterator(); iterator.hasNext();) {
                RepositoryPath nonRecursivePath = (RepositoryPath) iterator.next();
                filteredCommands.add(nonRecursivePath);
            }
        }

        return filteredCommands;
    }
}
