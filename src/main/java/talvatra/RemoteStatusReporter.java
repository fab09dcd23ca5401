/*
 * Reports the repository-side status of one working-copy entry to a StatusEntryVisitor, and passes
 * cancellation checks and events on to an optional outer handler. reportStatus opens a session
 * from the pool at the entry's URL and checks what exists there at the given revision. It then
 * reports one deleted or file status, or for a directory runs a Subversion status report through a
 * StatusCollectingEditor. The handler and debug log are read during that call, so they must be set
 * before it.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.wc.SVNCancellableEditor;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNCapability;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.ISVNRepositoryPool;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLog;

public class RemoteStatusReporter implements ISVNEventHandler {
    private ISVNEventHandler eventHandler;
    private ISVNOptions options;
    private ISVNRepositoryPool repositoryPool;
    private ISVNDebugLog debugLog;

    public RemoteStatusReporter(ISVNRepositoryPool repositoryPool, ISVNOptions options) {
        this.repositoryPool = repositoryPool;
        this.options = options;
    }

    public void setEventHandler(ISVNEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setDebugLog(ISVNDebugLog debugLog) {
        this.debugLog = debugLog;
    }

    public void checkCancelled() throws SVNCancelException {
        if (eventHandler != null) {
            eventHandler.checkCancelled();
        }
    }

    /**
     * The given progress is dropped and -1 is passed on; with no handler set, events are ignored.
     */
    public void handleEvent(SVNEvent event, double progress) throws SVNException {
        if (eventHandler != null) {
            eventHandler.handleEvent(event, -1);
        }
    }

    public void reportStatus(FileNodeProvider provider, long revision, SVNDepth depth,
                             boolean honorDepth, boolean getRemoteLocks, StatusEntryVisitor collector) throws SVNException {
        RepoEntry entry = provider.getRoot();
        File nodePath = provider.getFile();
        SVNURL url = SVNURL.parseURIEncoded(entry.getPath());
        SVNRepository repository = repositoryPool.createRepository(url, false);
        try {
            if (debugLog != null) {
                repository.setDebugLog(debugLog);
            }

            // Switched entries report nothing, and the finally block still closes the session.
            if (provider.getRoot().isSwitched()) {
                return;
            }

            checkCancelled();

            // The empty path refers to the session's own URL, which is the entry itself.
            SVNNodeKind kind = repository.checkPath("", revision);
            if (kind == SVNNodeKind.NONE) {
                // Absent at that revision, so it is reported as deleted, using the entry's local
                // node kind.
                collector.visit(new StatusEntry(nodePath, SVNStatusType.STATUS_DELETED, SVNStatusType.STATUS_NONE, entry.getNodeKind(), null));
            } else if (kind == SVNNodeKind.FILE) {
                SVNLock lock = getRemoteLocks ? repository.getLock("") : null;
                collector.visit(new StatusEntry(nodePath, SVNStatusType.STATUS_REPLACED, SVNStatusType.STATUS_NONE, SVNNodeKind.FILE, lock));
            } else if (kind == SVNNodeKind.DIR) {
                // Without remote locks an empty array still goes through buildLockMap, giving an
                // empty map.
                SVNLock[] locks = getRemoteLocks ? repository.getLocks("") : new SVNLock[0];
                Map lockMap = buildLockMap(repository.getRepositoryRoot(true), repository.getLocation(), locks, depth);

                // When the server supports depth, the report itself carries depth. Otherwise, if
                // depth must be honored, the editor gets the provider so it can apply depth
                // itself.
                boolean depthCompatible = repository.hasCapability(SVNCapability.DEPTH);
                boolean applyDepth = depthCompatible && honorDepth;

                WorkingCopyReportBaton reportBaton = new WorkingCopyReportBaton(provider, depth, applyDepth);
                ISVNEditor editor = new StatusCollectingEditor(nodePath, lockMap,
                        !depthCompatible && honorDepth ? provider : null,
                        depth, collector);
                // The wrapper lets the editor call checkCancelled on this object, which forwards
                // to the outer handler. The default log is used when none was set.
                editor = SVNCancellableEditor.newInstance(editor, this, debugLog != null ? debugLog : SVNDebugLog.getDefaultLog());
                // With server-side depth and a depth other than EMPTY, UNKNOWN is sent and the
                // report baton carries the depths; otherwise the requested depth goes unchanged.
                repository.status(revision, "", applyDepth && depth != SVNDepth.EMPTY ? SVNDepth.UNKNOWN : depth, reportBaton, editor);
            }
        } finally {
            repository.closeSession();
        }
    }

    /**
     * Keys each lock by its path relative to the session location. Example: root /repo and
     * location /repo/trunk give /trunk, so lock /trunk/dir/a.txt becomes dir/a.txt. Below infinite
     * or unknown depth, only paths of at most one segment are kept, so dir/a.txt would be dropped.
     */
    private static Map buildLockMap(SVNURL repoURL, SVNURL reposURL, SVNLock[] locks, SVNDepth depth) {
        String repoPath = reposURL.getPath().substring(repoURL.getPath().length());
        Map locksMap = new HashMap();
        for (int i = 0; i < locks.length; i++) {
            SVNLock lock = locks[i];
            String path = lock.getPath().substring(repoPath.length());
            if (path.startsWith("/")) {
                path = path.substring("/".length());
            }
            if (depth == SVNDepth.INFINITY || depth == SVNDepth.UNKNOWN) {
                locksMap.put(path, lock);
            } else if (SVNPathUtil.getSegmentsCount(path) <= 1) {
                locksMap.put(path, lock);
            }
        }
        return locksMap;
    }
}
