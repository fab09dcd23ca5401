/*
 * Captures a resolver, change observer and callbacks at construction and, when the session task
 * runs, passes them together with that run's client, listener and cancel token to the outer
 * forwarding handler's delegate.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Session task that hands execution to the outer handler's delegate along with the stored
 * collaborators.
 */
class ActionDelegate extends SessionTask2 {
    final Context resolver;
    final ChangeObserver handler;
    final Callbacks mapper;
    final ForwardingHandler outer;

    ActionDelegate(ForwardingHandler outer, RepositoryPoolFactory factory, ActionSource errorHandler, Context resolver, ChangeObserver handler, Callbacks mapper) {
        super(factory, errorHandler);
        this.outer = outer;
        this.resolver = resolver;
        this.handler = handler;
        this.mapper = mapper;
    }

    protected void execute(ClientHolder client, DoubleValueListener listener, CancelToken control) throws SVNException {
        // The delegate is read from outer on each run rather than stored here.
        this.outer.delegate.execute(this.resolver, client, this.handler, this.mapper, listener, control);
    }
}
