/*
 * Supplies the Subversion event handler for a working-copy context and handles events for a
 * logical path.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public interface EventHandlerFactory {

    ISVNEventHandler createEventHandler(Context context);

    void handleEvent(ChangeEntry2 path, Callbacks events,
            ChoiceMode options);
}
