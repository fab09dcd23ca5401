/*
 * Task over a one-element list that gathers a path's Subversion lock state and reports it to a
 * handler. It reads working and HEAD info, compares the local lock token with the repository lock,
 * and checks whether svn:needs-lock is set. It then passes the status, a LockInfo built from the
 * repository lock and that flag to the sink. processItem casts each entry to FilePath and
 * delegates to collectLockInfo.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class LockInfoCollector extends ListIterationTask {

  private final LockInfoHandler sink;

  public LockInfoCollector(FilePath path, LockInfoHandler sink) {
    super(Collections.singletonList(path), "Scanning {0}");
    this.sink = sink;
  }

  protected void collectLockInfo(FilePath path, Context context, ClientHolder provider, ChangeObserver flavor, Callbacks callbacks, DoubleValueListener listener) throws SVNException {
    logger.debug("Getting lock info for " + path);

    SVNWCClient client = provider.createWCClient(flavor.createEventHandler(listener, true));
    // WORKING gives the lock held by this working copy; HEAD gives the lock as the repository
    // currently sees it.
    SVNInfo localInfo = client.doInfo(context.toFile(path), SVNRevision.WORKING);
    SVNInfo remoteInfo = client.doInfo(context.toFile(path), SVNRevision.HEAD);

    SVNLock localLock = localInfo.getLock();
    // Without a local lock the id stays null.
    String localId = localLock != null ? localLock.getID() : null;

    LockStatus lockStatus = WorkingCopyScanner.computeLockState(localId, remoteInfo.getLock(), true);
    SVNPropertyData svnPropertyData = client.doGetProperty(context.toFile(path), "svn:needs-lock", SVNRevision.WORKING, SVNRevision.WORKING);
    // The property counts as set only when it exists and its value is not null.
    boolean svnNeedsLock = svnPropertyData != null && svnPropertyData.getValue() != null;
    final LockInfo info = LockInfo.from(remoteInfo.getLock());

    sink.onResult(path, lockStatus, info, svnNeedsLock);
  }

  protected void processItem(ChangeEntry2 entry, Context context, ClientHolder provider, ChangeObserver flavor, Callbacks callbacks, DoubleValueListener listener) throws SVNException {
    collectLockInfo((FilePath) entry, context, provider, flavor, callbacks, listener);
  }
}
