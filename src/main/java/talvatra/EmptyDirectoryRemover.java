/*
 * Schedules for deletion the directories under a target that hold nothing. execute builds a model
 * of the target's tree, and collectEmptyDirectories strips removed and empty nodes from it
 * bottom-up while gathering the empty directories. Each gathered directory then gets a status walk
 * of its direct children, followed by a working-copy delete.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Removes all empty directories recursively within a given directory.
 */
final class EmptyDirectoryRemover implements CommandHandler {

    /**
     * Directory to clean, resolved against the Context passed to execute.
     */
    private final RepositoryPath target;
    private final ActionSource repository;

    public EmptyDirectoryRemover(RepositoryPath target, ActionSource repository) {
        this.target = target;
        this.repository = repository;
    }

    public void execute(Context clientRoot, ClientHolder clientHolder, ChangeObserver handlerHolder,
                        Callbacks options, DoubleValueListener progress, CancelToken cancelToken) throws SVNException {
        logger.debug("Removing empty directories within " + target);

        // A context rooted at the target, so the model's root and the gathered paths are relative
        // to it.
        final Context clientRoot2 = new Context(clientRoot.toFile(target));

        final LocalTreeRefresher operationRunner = LocalTreeRefresher.createSimple(clientHolder, clientRoot2, repository);

        final Callbacks options2 = new Callbacks();
        options2.select(RepositoryPath.ROOT);

        final SynchronizedModel root = operationRunner.runInto(SynchronizedModel.of(new ResourceRegistry()),
                new StatusOptions(false, false), options2, progress, null, true);

        final ArrayList<RepositoryPath> dirs = new ArrayList<>();
        final ChildProvider model = root.getModel();
        // The traversal detaches nodes from the model; the finally block sets the model back on
        // root even when the traversal throws.
        try {
            collectEmptyDirectories(root, dirs, model);
        } finally {
            root.setModel(model);
        }

        final SVNWCClient wcClient = clientHolder.createWCClient(handlerHolder.createEventHandler(progress, true));
        final StatusReporter2 statusReporter2 =
                clientHolder.createWorkingCopyClient(handlerHolder.createEventHandler(progress, true));

        // Directories are handled in the order they were gathered, deepest first, so a child goes
        // before a parent that contained only that child.
        final ProgressIterator it = new ProgressIterator(dirs, SubProgressReporter.subProgress(progress, 1L, 2L));
        while (it.hasNext()) {
            RepositoryPath dir = (RepositoryPath) it.next();
            File dirFile = clientRoot2.toFile(dir);

            final StatusFlags options3 = new StatusFlags(false, false, false, false, false, false, true);
            statusReporter2.walkStatus(dirFile, SVNDepth.IMMEDIATES, options3,
                    new EmptyDirectoryVisitor(this, clientRoot2, dirFile), null, null);

            logger.debug("Scheduling empty directory " + dirFile + " for removal.");
            // SVNWCClient.doDelete is called with force and dryRun both false.
            wcClient.doDelete(dirFile, false, false);
        }
    }

    /**
     * Walks the tree in post-order, so children are handled first. A directory whose only children
     * were empty or removed directories has therefore been emptied by the time its own test runs.
     * The child list is copied because the recursion removes nodes from the model. REMOVED nodes
     * are detached without being gathered, UNCHANGED nodes with no children and no other parents
     * are gathered and detached, and nodes in any other state stay.
     */
    private static void collectEmptyDirectories(Fetcher element, List<RepositoryPath> dirs, ChildProvider model) {
        final ArrayList<Fetcher> entries = new ArrayList<>(model.getChildren(element));
        final Iterator<Fetcher> it = entries.iterator();
        while (it.hasNext()) {
            Fetcher entry2 = it.next();

            // A skipped child is neither visited nor detached, so its parent keeps a child and is
            // not treated as empty.
            if (entry2.isSkipped()) {
                continue;
            }

            collectEmptyDirectories(entry2, dirs, model);
        }

        // Detach empty directories and store them
        final Fetcher parent = element.getContext();
        final NodeState state = element.getState();
        if (state == NodeState.REMOVED) {
            if (parent != null) {
                model.removeNode(parent, element);
            }
        } else if (state == NodeState.UNCHANGED) {
            boolean empty = model.getChildren(element).isEmpty();
            empty = empty && model.getParents(element).isEmpty();

            if (empty) {
                dirs.add(element.getSource2());
                if (parent != null) {
                    model.removeNode(parent, element);
                }
            }
        }
    }
}
