package talvatra;

import java.util.ArrayList;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

import lombok.SneakyThrows;

/**
 * Runs status walks for the configured entries and collects the results for the status handler.
 */
public final class WorkingCopyScanner implements SvnOperation {
  private static final Logger2 LOG = LoggerFactory2.getLogger("talvatra.file.scanner");

  private final ActionSource settings;
  private final ClientHolder statusHandler;
  private final Context wcFactory;

  public static LockStatus lockStatusOf(SVNStatus entry, boolean includeRemote) {
    return computeLockState(entry.getLocalLock() != null ? entry.getLocalLock().getID() : null, entry.getRemoteLock(), includeRemote);
  }

  /**
   * Without remote info, only the local lock counts. With remote info: a local-only lock is
   * BROKEN, a remote-only lock is owned by the remote owner, matching IDs mean LOCKED, and
   * differing IDs mean STOLEN.
   */
  public static LockStatus computeLockState(String local, SVNLock remote, boolean includeRemote) {
    if (!includeRemote) {
      return local != null ? LockStatus.OWN : LockStatus.NOT_LOCKED;
    }

    if (remote == null || remote.getID() == null) {
      return local != null ? LockStatus.BROKEN : LockStatus.NOT_LOCKED;
    }

    if (local == null) {
      return LockStatus.lockedElsewhere(remote.getOwner());
    }
    if (remote.getID().equals(local)) {
      return LockStatus.OWN;
    }

    return LockStatus.STOLEN;
  }

  public static void throwWcPropsError() throws SVNException {
    throw new SVNException(SVNErrorMessage.create(
        SVNErrorCode.UNKNOWN,
        """
            There are problems with 'all-wcprops' files in your working copy.
            Please perform a Refresh to collect further information!"""));
  }

  public WorkingCopyScanner(Context wcf, ClientHolder clientHolder, ActionSource perspective) {
    this.wcFactory = Guard.requireNonNull(wcf);
    this.statusHandler = Guard.requireNonNull(clientHolder);
    this.settings = Guard.requireNonNull(perspective);
  }

  public void run(Callbacks settings, Sourced files, ISVNEventHandler handler, MessageSink updateManager, boolean cachedRemoteStatus, RevisionCallbacks verifier, PropertyHandler propertyHandler) {
    FileTaskQueue queue = new FileTaskQueue(files, wcFactory);

    StatusReporter2 rep = new StatusReporter2(statusHandler.getAuthManager(), queue);
    rep.setDelegate(handler);

    WcPropsProblemHandler mapping = new WcPropsProblemHandler(this.settings);
    rep.setUrlFixer(mapping);

    // Iterates over a copy, so the entries collection may change during scanning without breaking
    // the loop.
    for (NodeOptions opt: new ArrayList<NodeOptions>(settings.getEntries())) {
      // Entries whose node the verifier does not know are skipped.
      if (!verifier.hasPath(opt.getNode())) {
        continue;
      }
      
      scanEntry(opt, updateManager, rep, cachedRemoteStatus, wcFactory, verifier, propertyHandler);
    }

    // Results are flushed once, after all entries have been scanned.
    mapping.flushTo(statusHandler);
  }

  @SneakyThrows
  private static void scanEntry(NodeOptions opt, MessageSink updateManager, StatusReporter2 rep, boolean cachedRemoteStatus, Context wcf, RevisionCallbacks verifier, PropertyHandler propertyHandler) {
    RepositoryPath basePath = opt.getNode();
    boolean recursive = opt.isRecursive();

    ScannerMapListener handler = new ScannerMapListener(basePath, recursive, updateManager, wcf, verifier);
    PropertiesChangeForwarder propHandler = null;
    if (propertyHandler != null) {
      propHandler = new PropertiesChangeForwarder(wcf, propertyHandler);
    }

    LOG.debug("Scanning " + basePath + " (recurse=" + recursive + ", properties=" + (propertyHandler != null) + ")");
    long start = System.currentTimeMillis();

    StatusFlags flags = new StatusFlags(true, false, cachedRemoteStatus, false, false, false, true);
    // A non-recursive scan still covers immediate children, not just the node itself.
    rep.walkStatus(wcf.toFile(basePath), recursive ? SVNDepth.INFINITY : SVNDepth.IMMEDIATES, flags, handler, propHandler, handler);

    double t = (System.currentTimeMillis() - start) / 1000.0;
    LOG.debug("  Core scanning took " + t + " seconds.");
  }
}
