package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Provides more information then {@link ISVNEventHandler}.
 */
public interface WatchPathEventHandler
        extends ISVNEventHandler {
    /**
     * Receives the callbacks object for an event.
     */
    void handleEvent(Callbacks callbacks);
}
