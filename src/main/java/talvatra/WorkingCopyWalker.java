/*
 * Walks a working copy directory by directory and brings each administrative area into line with
 * the repository. For each area it removes the cached wc property files, runs the pending logs and
 * clears the log and tmp files. It then groups the entries by base URL and revision into
 * WorkingCopyEditor instances, which apply changes through one repository connection, and
 * afterwards goes into the child directories depth first. The walker passes itself as event
 * handler to SVNWCAccess and as canceller to repositories, and forwards events and cancellation
 * checks to an optional delegate. Failures other than cancellation while opening the top area,
 * running logs or applying changes go to the WalkListener, and the walk moves on.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNEncodingUtil;
import org.tmatesoft.svn.core.internal.util.SVNHashMap;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.wc.SVNErrorManager;
import org.tmatesoft.svn.core.internal.wc.SVNFileType;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminArea;
import org.tmatesoft.svn.core.internal.wc.admin.SVNEntry;
import org.tmatesoft.svn.core.internal.wc.admin.SVNWCAccess;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.ISVNRepositoryPool;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNLogType;

/**
 * Walks the administrative areas of a working copy, removes log, temporary and
 * wc property files and lets a {@link WorkingCopyEditor} process the entries of
 * each area against the repository.
 */
public class WorkingCopyWalker implements ISVNEventHandler {

    /**
     * Optional; without it, events are dropped and checkCancelled never cancels.
     */
    private ISVNEventHandler delegate;
    private ISVNOptions options;
    private ISVNRepositoryPool repositoryPool;
    private ISVNDebugLog debugLog;

    public WorkingCopyWalker(ISVNRepositoryPool repositoryPool, ISVNOptions options) {
        this.repositoryPool = repositoryPool;
        this.options = options;
    }

    public void setDelegate(ISVNEventHandler delegate) {
        this.delegate = delegate;
    }

    public void setDebugLog(ISVNDebugLog debugLog) {
        this.debugLog = debugLog;
    }

    public void handleEvent(SVNEvent event, double progress) throws SVNException {
        if (delegate != null) {
            delegate.handleEvent(event, progress);
        }
    }

    public void checkCancelled() throws SVNCancelException {
        if (delegate != null) {
            delegate.checkCancelled();
        }
    }

    protected ISVNOptions getOptions() {
        // Default options are created once, on first use, when none were passed in.
        if (options == null) {
            options = SVNWCUtil.createDefaultOptions(true);
        }
        return options;
    }

    protected SVNRepository openRepository(SVNURL url, boolean transmitWhenLocked) throws SVNException {
        SVNRepository repos = repositoryPool.createRepository(url, transmitWhenLocked);
        if (debugLog != null) {
            repos.setDebugLog(debugLog);
        }
        // Registering the walker as canceller lets repository operations check the delegate for
        // cancellation.
        repos.setCanceller(this);
        return repos;
    }

    public void processWorkingCopy(File dir, WalkListener listener) throws SVNException {
        SVNFileType type = SVNFileType.getType(dir);
        // SVNErrorManager.error throws, so a missing path ends the call here.
        if (type == SVNFileType.NONE) {
            SVNErrorManager.error(SVNErrorMessage.create(SVNErrorCode.WC_PATH_NOT_FOUND, "''{0}'' does not exist", dir), SVNLogType.WC);
        } else if (type == SVNFileType.FILE || type == SVNFileType.SYMLINK) {
            // A file or symlink is processed through the directory that contains it.
            dir = dir.getParentFile();
        }
        SVNWCAccess wcAccess = SVNWCAccess.newInstance(this);
        wcAccess.setOptions(getOptions());
        SVNAdminArea area = null;
        try {
            try {
                // Depth 0 opens only this directory; its children are opened one at a time in
                // processArea through this same access object.
                area = wcAccess.open(dir, true, true, 0);
            } catch (SVNCancelException e) {
                // Cancellation is rethrown; any other open failure is reported and leaves area
                // null, so nothing is processed.
                throw e;
            } catch (SVNException e) {
                if (listener != null) {
                    listener.onOpenError(dir, e.getErrorMessage());
                }
            }
            if (area != null) {
                processArea(area, listener);
            }
        } finally {
            wcAccess.close();
        }
    }

    protected void processArea(SVNAdminArea area, WalkListener controller) throws SVNException {
        // drop the cached wc properties before running the pending logs
        deleteWcProps(area);
        try {
            area.runLogs();
        } catch (SVNCancelException e) {
            throw e;
        } catch (SVNException e) {
            if (controller != null) {
                controller.onLogError(area.getRoot(), e.getErrorMessage());
            }
            return;
        }
        deleteLogFiles(area);
        SVNFileUtil.deleteAll(area.getAdminFile("tmp"), false);

        // group the entries by base url and revision
        Map targets = new SVNHashMap();
        SVNURL rootURL = null;
        Collection childDirs = new LinkedList();
        for (Iterator ents = area.entries(false); ents.hasNext();) {
            SVNEntry entry = (SVNEntry) ents.next();
            if (entry.isAbsent()) {
                continue;
            }
            if (entry.isDirectory() && !entry.isThisDir()) {
                // store for later processing.
                childDirs.add(area.getFile(entry.getName()));
                continue;
            } else if (entry.isThisDir()) {
                // The root URL comes from the this-dir entry, or from its copy source when the
                // directory was copied; if there is no such entry, nothing is fetched from the
                // repository.
                rootURL = entry.isCopied() ? entry.getCopyFromSVNURL() : entry.getSVNURL();
            }
            String url = entry.isCopied() ? entry.getCopyFromURL() : entry.getURL();
            long revision = entry.isCopied() ? entry.getCopyFromRevision() : entry.getRevision();

            // Example: a file at .../trunk/a%20b.txt in revision 5 gets the key ".../trunk@5" and
            // is registered as "a b.txt" under its entry name, while the this-dir entry uses its
            // own URL as base and registers the empty path.
            String baseURL = entry.isThisDir() ? url : SVNPathUtil.removeTail(url);
            String key = baseURL + "@" + revision;
            if (!targets.containsKey(key)) {
                targets.put(key, new WorkingCopyEditor(area, this));
            }
            WorkingCopyEditor editor = (WorkingCopyEditor) targets.get(key);
            if (entry.isFile()) {
                editor.registerPath(SVNEncodingUtil.uriDecode(SVNPathUtil.tail(url)), entry.getName());
            } else if (entry.isThisDir()) {
                editor.registerPath("", "");
            }
        }
        if (rootURL != null && !targets.isEmpty()) {
            // One connection is opened at the root URL and then moved to each base URL in turn.
            SVNRepository repository = openRepository(rootURL, true);
            for (Iterator urls = targets.keySet().iterator(); urls.hasNext();) {
                checkCancelled();
                String keyUrl = (String) urls.next();
                WorkingCopyEditor editor = (WorkingCopyEditor) targets.get(keyUrl);

                // Splitting at the last '@' recovers the URL and the revision even if the URL
                // itself contains '@', because the revision part never does.
                String url = keyUrl.substring(0, keyUrl.lastIndexOf('@'));
                long revision = Long.parseLong(keyUrl.substring(keyUrl.lastIndexOf('@') + 1));

                try {
                    repository.setLocation(SVNURL.parseURIEncoded(url), false);
                    editor.applyChanges(repository, revision, area);
                    if (controller != null) {
                        // The listener is told once for each URL and revision group: null on
                        // success, or the error message on failure.
                        controller.onAreaProcessed(area.getRoot(), null);
                    }
                } catch (SVNCancelException e) {
                    throw e;
                } catch (SVNException e) {
                    if (controller != null) {
                        controller.onAreaProcessed(area.getRoot(), e.getErrorMessage());
                    }
                } finally {
                    // always clear the log and temporary files of the area.
                    deleteLogFiles(area);
                    SVNFileUtil.deleteAll(area.getAdminFile("tmp"), false);
                }
            }
        }
        for (Iterator childs = childDirs.iterator(); childs.hasNext();) {
            checkCancelled();
            File childDir = (File) childs.next();
            SVNAdminArea childArea = null;
            try {
                // A child that cannot be opened is reported and skipped, together with its whole
                // subtree.
                childArea = area.getWCAccess().open(childDir, true, true, 0);
            } catch (SVNException e) {
                if (controller != null) {
                    controller.onOpenError(childDir, e.getErrorMessage());
                }
                continue;
            }
            processArea(childArea, controller);
        }
    }

    protected void deleteLogFiles(SVNAdminArea area) {
        File[] logs = area.getAdminDirectory().listFiles();
        // listFiles returns null for a directory that cannot be listed, which ends the loop at
        // once.
        for (int i = 0; logs != null && i < logs.length; i++) {
            File log = logs[i];
            if (log.getName().startsWith("log")) {
                SVNFileUtil.deleteAll(log, false);
            }
        }        
    }
    
    protected void deleteWcProps(SVNAdminArea area) throws SVNException {
        area.closeWCProperties();
        File dirAll = area.getAdminFile("all-wcprops");
        File dirD = area.getAdminFile("dir-wcprops");
        File dirF = area.getAdminFile("wcprops");
        SVNFileUtil.deleteAll(dirAll, false);
        SVNFileUtil.deleteAll(dirD, false);
        SVNFileUtil.deleteAll(dirF, false);
    }

}
