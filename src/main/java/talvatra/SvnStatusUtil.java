package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminArea;
import org.tmatesoft.svn.core.internal.wc.admin.SVNEntry;
import org.tmatesoft.svn.core.internal.wc.admin.SVNWCAccess;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

/**
 * Status look-ups of single working-copy items.
 */
public final class SvnStatusUtil {

  /**
   * Path of the entries file, relative to a working-copy directory.
   */
  public static final String entriesPath = UrlResolver.ADMIN_DIR_NAME + "/entries";

  /**
   * Returns the status of the file, or null if the client reports none.
   */
  /**
   * The repository root URL recorded for the item at the path, or null when none is recorded.
   */
  public static Handler3 findRootUrl(Context context, StatusReporter2 client, ChangeEntry2 path) throws SVNException {
    File file = context.toFile(path);
    SVNWCAccess access = SVNWCAccess.newInstance(null);
    try {
      access.probeOpen(file, false, 0);
      SVNEntry entry = access.getVersionedEntry(file, false);
      return entry.getRepositoryRootURL() != null ? Handler3.fromSvnUrl(entry.getRepositoryRootURL()) : null;
    } finally {
      closeQuietly(access);
    }
  }

  public static ExternalStatus getStatus(File file, StatusReporter2 client) throws SVNException {
    final SVNStatus[] result = new SVNStatus[1];
    client.reportStatus(file, new ISVNStatusHandler() {
      public void handleStatus(SVNStatus status) {
        result[0] = status;
      }
    }, null);
    return (ExternalStatus) result[0];
  }

  /**
   * The state of the item at the path below the context's root; an item without status (not on
   * disk and not in the working copy) has none: null.
   */
  public static NodeState findStatusRecord(ChangeEntry2 path, Context context, StatusReporter2 client) throws SVNException {
    SVNStatus status = getStatus(context.toFile(path), client);
    return status != null ? NodeState.fromStatus(status) : null;
  }

  /**
   * True if the working copy has an entry for the item at the path; an error reading the
   * administrative area counts as not versioned.
   */
  public static boolean isVersioned(Context context, ChangeEntry2 path) {
    File file = context.toFile(path);
    SVNWCAccess access = SVNWCAccess.newInstance(null);
    try {
      access.probeOpen(file, false, 0);
      return access.getEntry(file, false) != null;
    } catch (SVNException e) {
      return false;
    } finally {
      closeQuietly(access);
    }
  }

  /**
   * True if the parent directory has an entry whose name differs from the file's name only in
   * case.
   */
  public static boolean hasCaseMatchingEntry(File file, StatusReporter2 client) throws SVNException {
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent == null) {
      return false;
    }
    String name = file.getName();
    SVNWCAccess access = SVNWCAccess.newInstance(null);
    try {
      SVNAdminArea area = access.open(parent, false, 0);
      for (Iterator it = area.entries(false); it.hasNext();) {
        String entryName = ((SVNEntry) it.next()).getName();
        if (entryName.equalsIgnoreCase(name) && !entryName.equals(name)) {
          return true;
        }
      }
      return false;
    } finally {
      closeQuietly(access);
    }
  }

  private static void closeQuietly(SVNWCAccess access) {
    try {
      access.close();
    } catch (SVNException e) {
      // nothing to release any more
    }
  }

  private SvnStatusUtil() {
  }

  /**
   * The file items below root in the loaded status tree, with the whole subtree when recursive;
   * each keeps the status of the last status walk.
   */
  public static Collection collectChildren(Context context, ClientHolder client, Fetcher root, DoubleValueListener monitor, CancelToken token, boolean recursive, ActionSource progress) {
    final List items = new ArrayList();
    collectFiles(root.getLocation2().getModel(), root, recursive, items);
    return items;
  }

  private static void collectFiles(ChildProvider model, Fetcher node, boolean recursive, List items) {
    items.addAll(model.getFiles(node));
    if (recursive) {
      for (Iterator i = model.getFolders(node).iterator(); i.hasNext();) {
        collectFiles(model, (Fetcher) i.next(), true, items);
      }
    }
  }
}
