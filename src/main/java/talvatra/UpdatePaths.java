/*
 * Runs a Subversion update through SVNKit's update client for each path in a list, all at one
 * depth. Events go to a composite made of the session listener's handler, built with the progress
 * monitor, and an optional handler from the factory. After each path the factory's handleEvent is
 * called. A failing update throws SVNException, and the remaining paths are not updated.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

final class UpdatePaths implements CommandHandler {

    private final RepositoryPath target;
    private final List paths;
    private final ChoiceMode depth;
    private final EventHandlerFactory handlerFactory;

    public UpdatePaths(RepositoryPath target, List paths, ChoiceMode depth, EventHandlerFactory handlerFactory) {
        this.target = target;
        this.paths = paths;
        this.depth = depth;
        this.handlerFactory = handlerFactory;
    }

    public void execute(Context context,
                        ClientHolder access,
                        ChangeObserver sessionListener,
                        Callbacks options,
                        DoubleValueListener monitor,
                        CancelToken cancelToken) throws SVNException {
        logger.debug("Update paths " + paths + " for " + target + " (depth=" + depth + ")");

        List eventHandlers = new ArrayList();
        eventHandlers.add(sessionListener.createEventHandler(monitor, true));

        ISVNEventHandler eventHandler = handlerFactory.createEventHandler(context);
        if (eventHandler != null) {
            eventHandlers.add(eventHandler);
        }

        SVNUpdateClient updateClient = access.createUpdateClient(new CompositeEventHandler(eventHandlers));

        for (Iterator i = paths.iterator(); i.hasNext();) {
            ChangeEntry2 path = (ChangeEntry2) i.next();
            // The two flags are SVNKit's allowUnversionedObstructions, off, and depthIsSticky, on,
            // so the requested depth is recorded in the working copy.
            updateClient.doUpdate(context.toFile(path), SessionTask2.toRevision(null), depth.getSvnDepth(), false, true);
            handlerFactory.handleEvent(path, options, depth);
        }
    }
}
