/*
 * An event handler that forwards every Subversion event to a delegate while recording the file
 * paths whose lock attempt failed. Cancellation checks also go straight to the delegate. Callers
 * read the collected failures afterwards through getLockFailures.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

final class LockFailureCollector
implements ISVNEventHandler
{

    private final Context converter;
    private final ISVNEventHandler delegate;
    private final List lockFailures;


    public LockFailureCollector(Context converter, ISVNEventHandler delegate)
    {
        this.converter = converter;
        this.delegate = delegate;
        this.lockFailures = new ArrayList();
    }


    public void handleEvent(SVNEvent event, double progress)
    throws SVNException
    {
        // The delegate sees each event first. If it throws, the event is not recorded.
        delegate.handleEvent(event, progress);

        ChangeEntry2 entry = converter.toLogicalPathFromEvent(event);
        // Events that map to no logical path are skipped.
        if (entry == null) {
            return;
        }

        // Only LOCK_FAILED events on file entries are recorded; directories and other actions are
        // ignored.
        if (event.getAction() == SVNEventAction.LOCK_FAILED && entry instanceof FilePath) {
            lockFailures.add(entry);
        }
    }


    public void checkCancelled()
    throws SVNCancelException
    {
        delegate.checkCancelled();
    }


    /**
     * Returns the live internal list, which keeps growing while events arrive.
     */
    public List getLockFailures()
    {
        return lockFailures;
    }
}
