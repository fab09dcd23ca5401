/*
 * Runs one SVN operation with its callbacks, context, SVNKit event handler, output sink,
 * isOperationDirect flag, revision callbacks and property handler.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public interface SvnOperation {

    void run(
        Callbacks options, Sourced context, ISVNEventHandler eventHandler,
        MessageSink dataOutput, boolean isOperationDirect, RevisionCallbacks recommender,
        PropertyHandler propertyHandler);

}
