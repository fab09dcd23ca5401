/*
 * Refreshes the remote state for part of a working copy as a command operation. create finds the
 * node for a repository path and fills a Callbacks target set from it, returning null when no node
 * matches. execute reports progress and marks the cancel token active. Then, holding the node's
 * lock, it scans each target entry with a new scanner, and afterwards it updates the working-copy
 * state even when scanning fails.
 */
package talvatra;

import lombok.SneakyThrows;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RemoteStateRefresh implements CommandOperation {

    // Data members
    //-------------

    private final ScanSettings refreshOptions;
    private final WorkingCopyState context;
    private final Callbacks targets;


    // Class methods
    //--------------

    @SneakyThrows
    public static void checkLockSupport(RemoteStateScanner scanner, ScanSettings client) {
        // Only a scanner that reported missing lock support gets past this check; lock scanning is
        // switched off in the settings before the error is thrown, so it stays off after this
        // error.
        if (!scanner.isLockingUnsupported()) {
            return;
        }

        client.setRemoteStateScanLocks(false);
        throw new SvnWrapperException(
                "Your server does not support locks. Therefore scanning for locks will be disabled for the next time you perform a Remote State refresh.\n\n" +
                "To enable this feature, you have to upgrade your server to a recent version. Then go to Edit|Preferences - Actions - Refresh - Remote State and select '"
                + RefreshStrings.getLocksLabel() + "' again."
        );
    }

    public static RemoteStateRefresh create(WorkingCopyState context, RepositoryPath repositoryPath, boolean descendants,
                                            ScanSettings options) {
        Fetcher repositoryNode = EntryUtil.findMatchingNode(context.getNode(), repositoryPath);
        if (repositoryNode == null) {
            return null;
        }

        Callbacks targets = new Callbacks();

        // The model's child provider is saved here and restored in finally, whether the branch
        // below completes or throws.
        SynchronizedModel model = context.getNode();
        ChildProvider original = model.getModel();
        try {
            // If any descendant at any depth is REMOTE, every path the filtering run collects is
            // excluded. Otherwise the node's own path is added when descendants is true and
            // excluded when it is false.
            if (hasRemoteDescendant(repositoryNode, original)) {
                Set paths = new HashSet();
                ChangelistFilteringOperation.run(paths, paths, repositoryNode);

                for (Iterator it = paths.iterator(); it.hasNext();) {
                    targets.exclude((RepositoryPath) it.next());
                }
            }
            else {
                if (descendants) {
                    targets.add(repositoryNode.getSource2());
                }
                else {
                    targets.exclude(repositoryNode.getSource2());
                }
            }
        }
        finally {
            model.setModel(original);
        }

        return new RemoteStateRefresh(context, targets, options);
    }

    /**
     * A depth-first search through the saved provider's children that returns at the first REMOTE
     * node; an empty child list gives false.
     */
    private static boolean hasRemoteDescendant(Fetcher repositoryNode, ChildProvider original) {
        List children = original.getChildren(repositoryNode);
        for (Iterator it = children.iterator(); it.hasNext();) {
            Fetcher child = (Fetcher) it.next();
            if (child.getStatus() == NodeState.REMOTE) {
                return true;
            }
            if (hasRemoteDescendant(child, original)) {
                return true;
            }
        }
        return false;
    }


    // Constructors / Destructor
    //--------------------------

    private RemoteStateRefresh(WorkingCopyState context, Callbacks targets, ScanSettings options) {
        this.context = context;
        this.targets = targets;
        // options must not be null, while context and targets are stored without checks.
        this.refreshOptions = Guard.requireNonNull(options);
    }


    // Implemented Interfaces
    //-----------------------

    @SneakyThrows
    public void execute(Context myContext, ClientHolder client, DoubleValueListener monitor, CancelToken cancelToken) {
        monitor.report(Messages.withEllipsis("Refreshing remote state"));
        cancelToken.setActive(true);

        final boolean scanExternals = refreshOptions.isRemoteStateScanExternals();
        final boolean scanLocks = refreshOptions.isRemoteStateScanLocks();

        try {
            synchronized (context.getNode().getLock()) {
                Iterator it = targets.getLimitedEntries(10).iterator();
                while (it.hasNext()) {
                    NodeOptions nodeOptions = (NodeOptions) it.next();
                    // A new scanner for each entry ties the locking-unsupported result to that
                    // entry's scan, which checkLockSupport reads right after it.
                    RemoteStateScanner scanner = new RemoteStateScanner(context.getNode(), myContext);

                    scanner.scanRemoteStates(nodeOptions, client, cancelToken, context.getErrors(), scanExternals, scanLocks, monitor);

                    // When the server lacks lock support, the exception raised here stops the loop
                    // and leaves later entries unscanned; the finally block still updates the
                    // context.
                    checkLockSupport(scanner, refreshOptions);
                }
            }
        }
        finally {
            context.update();
        }
    }

}
