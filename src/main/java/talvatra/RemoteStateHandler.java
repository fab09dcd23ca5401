/*
 * Passes each entry of a status walk to a StatusUpdater, paired with a logical path built from the
 * entry's file. Before each entry it checks the cancel token and stops the walk by throwing
 * SVNCancelException. The node kind for the path comes from the disk when the file is a plain
 * directory or file, otherwise from the status.
 */
package talvatra;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNNodeKind;

final class RemoteStateHandler implements StatusEntryVisitor {
    public static final Logger2 log = LoggerFactory2.lookupService("talvatra.remotestate.handler");
    private final Context entryFactory;
    private final CancelToken cancelChecker;
    private final StatusUpdater consumer;

    public RemoteStateHandler(Context factory, CancelToken cancelChecker, StatusUpdater consumer) {
        this.entryFactory = factory;
        this.cancelChecker = cancelChecker;
        this.consumer = consumer;
    }

    @SneakyThrows
    public void visit(StatusEntry status) {
        // The guard keeps the message string from being built when trace logging is off.
        if (log.isTraceEnabled()) {
            log.trace(new StringBuffer().append(status.getFile()).append(" ").append(status.getContentStatus()).append(" ").append(status.getPropertyStatus()).toString());
        }

        // A null token means the walk is never cancelled here.
        if (this.cancelChecker != null && this.cancelChecker.anyActive()) {
            throw new SVNCancelException();
        } else {
            ChangeEntry2 handler;
            // Directory is tested before file; an entry that is neither gets its kind from the
            // status.
            if (FileLinkUtil.isNonLinkDirectory(status.getFile(), false)) {
                handler = this.entryFactory.toLogicalPath(status.getFile(), SVNNodeKind.DIR);
            } else if (FileLinkUtil.isNonLinkFile(status.getFile(), false)) {
                handler = this.entryFactory.toLogicalPath(status.getFile(), SVNNodeKind.FILE);
            } else {
                handler = this.entryFactory.toLogicalPath(status.getFile(), status.getNodeKind());
            }

            this.consumer.applyStatus(handler, status);
        }
    }
}
