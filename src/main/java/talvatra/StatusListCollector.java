/*
 * Status handler that appends each SVNStatus it receives to the caller's list, in arrival order,
 * with no filtering.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

final class StatusListCollector implements ISVNStatusHandler {
    final List statuses;

    StatusListCollector(List statuses) {
        this.statuses = statuses;
    }

    public void handleStatus(SVNStatus svnStatus) {
        this.statuses.add(svnStatus);
    }
}
