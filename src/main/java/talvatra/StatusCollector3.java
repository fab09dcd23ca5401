package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

/**
 * Appends every status the SVNKit status walk reports to the caller's list, in report order.
 */
final class StatusCollector3 implements ISVNStatusHandler {
    final List statuses;

    StatusCollector3(List statuses) {
        this.statuses = statuses;
    }

    public void handleStatus(SVNStatus svnStatus) {
        this.statuses.add(svnStatus);
    }
}
