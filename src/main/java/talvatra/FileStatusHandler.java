/*
 * Filters SVN status callbacks and forwards to the wrapped handler only the statuses whose file
 * equals the configured File; all others are dropped.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

class FileStatusHandler implements ISVNStatusHandler {
    final File file;
    final ISVNStatusHandler delegate;
    final StatusReporter2 owner;

    FileStatusHandler(StatusReporter2 reporter, File file, ISVNStatusHandler handler) {
        this.owner = reporter;
        this.file = file;
        this.delegate = handler;
    }

    public void handleStatus(SVNStatus status) throws SVNException {
        // Matching uses File.equals, so a path written in a different form does not match.
        if (status.getFile().equals(file)) {
            delegate.handleStatus(status);
        }
    }
}
