/*
 * Computes Subversion working-copy status for a path and its contents and hands each result to a
 * status handler, optionally reporting each item's current and base properties to a listener.
 * walkStatus is the entry point: it reports the starting directory, then either walks it directly
 * or queues it in the shared PendingDirs and drains that queue, choosing walkEntries for
 * directories that opened as working copies and walkChildren for plain directories. Every status
 * is built by buildStatus; unversioned items go through reportFileStatus, which looks up the
 * enclosing working copy and its ignore patterns through a per-walk cache. Externals found along
 * the way are kept in a per-walk map keyed by file, so items listed there get their external URL
 * and revision attached. Before a versioned directory is reported or walked, checkRepositoryRoot
 * compares its DAV version-url working-copy properties with the entries' URLs and defers
 * mismatches to the optional VersionUrlFixer.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNDate;
import org.tmatesoft.svn.core.internal.util.SVNEncodingUtil;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.internal.wc.SVNExternal;
import org.tmatesoft.svn.core.internal.wc.SVNFileListUtil;
import org.tmatesoft.svn.core.internal.wc.SVNFileType;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminArea;
import org.tmatesoft.svn.core.internal.wc.admin.SVNEntry;
import org.tmatesoft.svn.core.internal.wc.admin.SVNVersionedProperties;
import org.tmatesoft.svn.core.internal.wc.admin.SVNWCAccess;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.util.SVNDebugLog;
import org.tmatesoft.svn.util.SVNLogType;

/**
 * walkStatus passes this object to SVNWCAccess.newInstance, so cancellation checks and events
 * raised during the walk both pass through here to the delegate.
 */
public class StatusReporter2 implements ISVNEventHandler {
    /**
     * Optional; while null, checkCancelled never cancels and events are dropped.
     */
    private ISVNEventHandler delegate;
    /**
     * Null until first needed; getOptions then creates default options and keeps them for later
     * calls.
     */
    private ISVNOptions options;
    /**
     * Work queue shared by walkStatus and the walk helpers: recursive depths add directories to it
     * and walkStatus takes them out with getResult until it returns null.
     */
    private final PendingDirs pendingDirs;
    /**
     * Optional; when null, a version-url mismatch found by checkRepositoryRoot ends in an
     * InternalAppError instead of being offered for confirmation.
     */
    private VersionUrlFixer urlFixer;

    public StatusReporter2(ISVNOptions options, PendingDirs pendingDirs) {
        this.options = options;
        this.pendingDirs = pendingDirs;
    }

    public void setDelegate(ISVNEventHandler delegate) {
        this.delegate = delegate;
    }

    public void setUrlFixer(VersionUrlFixer urlFixer) {
        this.urlFixer = urlFixer;
    }

    /**
     * Called by SVNWCAccess and by the walk loops between items, so a delegate that throws
     * SVNCancelException stops the walk at the next child.
     */
    public void checkCancelled() throws SVNCancelException {
        if (this.delegate != null) {
            this.delegate.checkCancelled();
        }
    }

    /**
     * The caller's progress value is not forwarded; the delegate always receives -1.0.
     */
    public void handleEvent(SVNEvent event, double progress) throws SVNException {
        if (this.delegate != null) {
            this.delegate.handleEvent(event, -1.0d);
        }
    }

    /**
     * The options supply the global ignore patterns and are also set on every SVNWCAccess this
     * class creates.
     */
    protected ISVNOptions getOptions() {
        if (this.options == null) {
            this.options = SVNWCUtil.createDefaultOptions(true);
        }
        return this.options;
    }

    public void reportStatus(File path, ISVNStatusHandler handler, PropertyListener propertyHandler) throws SVNException {
        // Status of a single item is obtained by walking its parent at FILES depth, a directory's by
        // walking itself at EMPTY depth (a working-copy root has no versioned parent).
        // FileStatusHandler keeps only the wanted item.
        walkStatus(path.isDirectory() ? path : path.getParentFile(), path.isDirectory() ? SVNDepth.EMPTY : SVNDepth.FILES, new StatusFlags(false, false, false, false, false, false, true), new FileStatusHandler(this, path, handler), propertyHandler != null ? new PropertyChangeAdapter(this, propertyHandler) : null, null);
    }

    /**
     * Depth controls the walk: EMPTY reports only the start, FILES adds its direct non-directory
     * children, and IMMEDIATES, INFINITY and UNKNOWN go through the pendingDirs queue. A
     * non-working-copy start falls back first to its parent's entry and then to unversioned
     * reporting.
     */
    public void walkStatus(File path, SVNDepth depth, StatusFlags filter, ISVNStatusHandler handler, PropertyListener propertyHandler, ProgressTick progress) throws SVNException {
        // The filter is used on every branch below, so a missing one fails here before any area is
        // opened.
        if (filter == null) {
            throw new NullPointerException();
        }
        File target = path.getAbsoluteFile();
        // externals maps a target File to its SVNExternal; groups caches the
        // enclosing-working-copy lookup per directory. Both live only for this call.
        Map externals = new HashMap();
        Map groups = new HashMap();
        SVNWCAccess wcAccess = SVNWCAccess.newInstance(this);
        wcAccess.setOptions(getOptions());
        Collection ignores = ignorePatterns(getOptions());
        try {
            try {
                notifyProgress(progress);
                // Throws WC_NOT_DIRECTORY when target has no admin area, which is the only error
                // the catch below handles.
                SVNAdminArea dir = wcAccess.open(target, false, false, true, 0, Level.FINEST);
                // Passing true also collects svn:externals from each versioned ancestor, so a
                // start directory that is itself an external is found in the map on the next line.
                collectExternals(dir, true, externals, progress);
                SVNEntry dirEntry = dir.getEntry(dir.getThisDirName(), false);
                reportIfTracked(target, handler, ignores, filter, externals, groups);
                SVNEntry parentEntry;
                // A working-copy root has no versioned parent; a null parent entry skips the
                // switched check in buildStatus and marks the status as a root.
                if (wcAccess.isWCRoot(target)) {
                    parentEntry = null;
                } else {
                    parentEntry = parentEntry(dir, target.getName());
                }
                ExternalStatus status = buildStatus(target, dir, dirEntry, parentEntry, SVNNodeKind.DIR, null, false, true, false);
                // Runs before the handler sees the status, so an unfixable version-url mismatch
                // stops the walk before anything under this directory is reported.
                checkRepositoryRoot(dir, this.urlFixer);
                handler.handleStatus(status);
                notifyProperties(propertyHandler, target, dir, dir.getThisDirName());
                // The area is closed before the children are walked; walkEntries reopens it.
                wcAccess.closeAdminArea(target);
                // For recursive depths the start goes into the queue with its full depth, since
                // its own status is already reported and the queued walk covers only its children.
                if (isRecursive(depth)) {
                    this.pendingDirs.add(target, true, depth);
                } else {
                    // Only non-recursive depths reach this call, and these never add to the queue,
                    // so a null queue is never used.
                    walkEntries(target, handler, propertyHandler, wcAccess, depth, filter, ignores, externals, null, progress, this.urlFixer, groups);
                }
            } catch (SVNException e) {
                wcAccess.closeAdminArea(target);
                // Errors other than "not a working copy" propagate unchanged after the area is
                // closed.
                if (e.getErrorMessage().getErrorCode() != SVNErrorCode.WC_NOT_DIRECTORY) {
                    throw e;
                }
                // A directory the parent still lists as a versioned DIR, with no usable admin area
                // of its own, gets its status from the parent's entry; a null apparent kind makes
                // buildStatus read the kind from disk.
                if (target.getParentFile() != null) {
                    try {
                        notifyProgress(progress);
                        SVNAdminArea parentDir = wcAccess.open(target.getParentFile(), false, false, true, 0, Level.FINEST);
                        collectExternals(parentDir, false, externals, progress);
                        SVNEntry entry = parentDir.getEntry(target.getName(), false);
                        if (entry != null && entry.getKind() == SVNNodeKind.DIR) {
                            handler.handleStatus(buildStatus(target, parentDir, entry, parentDir.getEntry("", false), null, null, false, true, false));
                            wcAccess.closeAdminArea(target.getParentFile());
                            return;
                        }
                        wcAccess.closeAdminArea(target.getParentFile());
                    } catch (SVNException e2) {
                        // A parent that is not a working copy either is not an error here; control
                        // moves on to the unversioned case.
                        wcAccess.closeAdminArea(target.getParentFile());
                    } catch (Throwable th) {
                        wcAccess.closeAdminArea(target.getParentFile());
                        throw th;
                    }
                }
                // Only a directory that exists on disk is reported as unversioned or ignored; a
                // missing path or a file target reports nothing on this branch.
                if (target.isDirectory()) {
                    reportFileStatus(target, SVNNodeKind.DIR, null, false, null, ignores, filter, externals, handler, groups);
                    if (isRecursive(depth)) {
                        this.pendingDirs.add(target, false, depth);
                    } else {
                        walkChildren(target, wcAccess, depth, filter, handler, propertyHandler, ignores, externals, null, progress, groups);
                    }
                }
            }
            // The walks below add further directories to the same queue, so the loop runs until
            // the queue is empty; the recursive flag records whether the directory opened as a
            // working copy.
            for (PendingDir dir2 = this.pendingDirs.getResult(); dir2 != null; dir2 = this.pendingDirs.getResult()) {
                if (dir2.isRecursive()) {
                    walkEntries(dir2.getFile(), handler, propertyHandler, wcAccess, dir2.getDepth(), filter, ignores, externals, this.pendingDirs, progress, this.urlFixer, groups);
                } else {
                    walkChildren(dir2.getFile(), wcAccess, dir2.getDepth(), filter, handler, propertyHandler, ignores, externals, this.pendingDirs, progress, groups);
                }
            }
        } finally {
            // Closes all admin areas still open in this access, including ancestor areas opened by
            // collectExternals.
            wcAccess.close();
        }
    }

    private static void notifyProgress(ProgressTick progress) {
        if (progress != null) {
            progress.execute();
        }
    }

    /**
     * Adds an extra unversioned-style status, carrying the external URL and revision, for a
     * directory listed in svn:externals; the caller still reports its regular status afterwards.
     */
    private static void reportIfTracked(File target, ISVNStatusHandler handler, Collection ignores, StatusFlags filter, Map externals, Map groups) throws SVNException {
        if (externals.containsKey(target)) {
            reportFileStatus(target, SVNNodeKind.DIR, null, false, null, ignores, filter, externals, handler, groups);
        }
    }

    /**
     * Walks a directory that is not a working copy. Plain files are reported as unversioned or
     * ignored, while subdirectories are tried as nested working copies and otherwise reported
     * unversioned. Matching subdirectories are queued with the child depth for recursive depths.
     */
    private static void walkChildren(File target, SVNWCAccess wcAccess, SVNDepth depth, StatusFlags filter, ISVNStatusHandler handler, PropertyListener propertyHandler, Collection ignores, Map externals, PendingDirs pendingDirs, ProgressTick progress, Map groups) throws SVNException {
        // Copying into a TreeMap visits children in name order, so statuses come out sorted within
        // each directory.
        Map children = new TreeMap(listChildren(target));
        Iterator names = children.keySet().iterator();
        while (true) {
            if (!names.hasNext()) {
                break;
            }
            wcAccess.checkCancelled();
            String name = (String) names.next();
            // The admin directory is never reported as an item; at EMPTY depth the loop still runs
            // but reports nothing.
            if (!SVNFileUtil.getAdminDirectoryName().equals(name) && depth != SVNDepth.EMPTY) {
                wcAccess.checkCancelled();
                File targetFile = (File) children.get(name);
                SVNFileType kind = SVNFileType.getType(targetFile);
                if (kind == SVNFileType.DIRECTORY) {
                    // FILES depth reports files only, so subdirectories are neither reported nor
                    // opened.
                    if (depth == SVNDepth.FILES) {
                        continue;
                    } else {
                        try {
                            notifyProgress(progress);
                            // A subdirectory that opens as a working copy is nested inside
                            // unversioned content and is reported with its own versioned status
                            // and no parent entry.
                            SVNAdminArea childDir = wcAccess.open(targetFile, false, false, true, 0, Level.FINEST);
                            collectExternals(childDir, false, externals, progress);
                            ExternalStatus status = buildStatus(targetFile, childDir, childDir.getEntry(childDir.getThisDirName(), false), null, SVNNodeKind.DIR, kind, false, true, false);
                            handler.handleStatus(status);
                            notifyProperties(propertyHandler, targetFile, childDir, childDir.getThisDirName());
                            // Only subdirectories whose status passes the filter are walked
                            // further, so filtering prunes whole subtrees.
                            if (isRecursive(depth) && filter.matchesStatus(status)) {
                                pendingDirs.add(targetFile, true, toChildDepth(depth));
                            }
                        } catch (SVNException e) {
                            // The filter decides which open failures mean "treat as unversioned";
                            // any other error ends the walk.
                            if (!filter.matchesErrorCode(e.getErrorMessage().getErrorCode())) {
                                throw e;
                            }
                            // A null result means no enclosing working copy was found, and then
                            // the subdirectory is not queued.
                            SVNStatus headerStatus = reportFileStatus(targetFile, SVNFileType.getNodeKind(kind), kind, false, null, ignores, filter, externals, handler, groups);
                            if (!(headerStatus == null || !isRecursive(depth) || !filter.matchesStatus(headerStatus))) {
                                pendingDirs.add(targetFile, false, toChildDepth(depth));
                            }
                        } finally {
                            wcAccess.closeAdminArea(targetFile);
                        }
                    }
                } else {
                    reportFileStatus(targetFile, SVNFileType.getNodeKind(kind), kind, false, null, ignores, filter, externals, handler, groups);
                }
            }
        }
    }

    /**
     * Walks a versioned directory at the given depth. Unversioned files are reported first, then
     * each entry, after which versioned subdirectories and unversioned ones are opened, reported
     * and queued when the depth is recursive. Nothing happens at EMPTY depth, because the
     * directory's own status was already reported by whoever queued it.
     */
    private static void walkEntries(File target, ISVNStatusHandler handler, PropertyListener propertyHandler, SVNWCAccess wcAccess, SVNDepth depth, StatusFlags filter, Collection ignores, Map externals, PendingDirs pendingDirs, ProgressTick progress, VersionUrlFixer urlFixer2, Map groups) throws SVNException {
        if (depth != SVNDepth.EMPTY) {
            SVNAdminArea dir = wcAccess.open(target, false, false, true, 0, Level.FINEST);
            // Runs on every versioned directory visited, so a version-url mismatch deep in the
            // tree also stops the walk or is fixed here.
            checkRepositoryRoot(dir, urlFixer2);
            Map children = new TreeMap(listChildren(target));
            Collection dirs = new ArrayList();
            Collection nonWc = new ArrayList();
            Object obj = null;
            Iterator names = children.keySet().iterator();
            while (names.hasNext()) {
                wcAccess.checkCancelled();
                String name = (String) names.next();
                // First pass: disk items without an entry. Files are reported now as unversioned;
                // directories are held back until after the entries, because they may be nested
                // working copies.
                if (!SVNFileUtil.getAdminDirectoryName().equals(name) && dir.getEntry(name, false) == null) {
                    File file = (File) children.get(name);
                    SVNFileType kind = SVNFileType.getType(file);
                    if (kind == SVNFileType.DIRECTORY) {
                        nonWc.add(file);
                    } else {
                        // Passing the open area and the symlink flag lets buildStatus treat an
                        // unversioned symlink as such without re-reading its kind.
                        reportFileStatus(file, SVNFileType.getNodeKind(kind), kind, kind == SVNFileType.SYMLINK, dir, ignores, filter, externals, handler, groups);
                    }
                }
            }
            // Second pass: every entry except the directory's own, matched by name against the
            // disk listing.
            Iterator entries = dir.entries(false);
            while (entries.hasNext()) {
                SVNEntry entry = (SVNEntry) entries.next();
                String name2 = entry.getName();
                if (!dir.getThisDirName().equals(name2)) {
                    File targetFile = (File) children.get(name2);
                    // An entry with nothing on disk is built with apparent kind NONE, which
                    // buildStatus turns into MISSING unless it is scheduled for deletion.
                    if (targetFile == null) {
                        File missingFile = new File(dir.getRoot(), name2);
                        handler.handleStatus(buildStatus(missingFile, dir, entry, dir.getEntry(dir.getThisDirName(), false), SVNNodeKind.NONE, null, false, true, false));
                        notifyProperties(propertyHandler, missingFile, dir, name2);
                    } else {
                        SVNFileType kind2 = SVNFileType.getType(targetFile);
                        // A file entry is reported with the kind actually on disk; if a directory
                        // now stands there and the status passes the filter, that directory is
                        // also walked as unversioned content.
                        if (entry.isFile()) {
                            boolean symlink = kind2 == SVNFileType.SYMLINK;
                            ExternalStatus status = buildStatus(targetFile, dir, entry, dir.getEntry(dir.getThisDirName(), false), SVNFileType.getNodeKind(kind2), kind2, symlink, true, false);
                            handler.handleStatus(status);
                            notifyProperties(propertyHandler, targetFile, dir, name2);
                            if (kind2 == SVNFileType.DIRECTORY && filter.matchesStatus(status)) {
                                nonWc.add(targetFile);
                            }
                        } else if (entry.isDirectory()) {
                            // A directory entry whose path is now a file, symlink or nothing is
                            // reported from the parent's entry (typically obstructed or missing)
                            // and is not descended into.
                            if (kind2 != SVNFileType.DIRECTORY) {
                                boolean symlink2 = kind2 == SVNFileType.SYMLINK;
                                reportIfTracked(targetFile, handler, ignores, filter, externals, groups);
                                handler.handleStatus(buildStatus(targetFile, dir, entry, dir.getEntry(dir.getThisDirName(), false), SVNFileType.getNodeKind(kind2), kind2, symlink2, true, false));
                            } else {
                                // Directory entries backed by a real directory are opened after
                                // this loop, once this area is closed.
                                dirs.add(targetFile);
                            }
                        }
                    }
                }
            }
            wcAccess.closeAdminArea(target);
            // FILES depth stops here, so neither versioned nor unversioned subdirectories are
            // opened.
            if (depth != SVNDepth.FILES) {
                Iterator dirIterator = dirs.iterator();
                while (dirIterator.hasNext()) {
                    wcAccess.checkCancelled();
                    File targetFile2 = (File) dirIterator.next();
                    try {
                        notifyProgress(progress);
                        SVNAdminArea childDir = wcAccess.open(targetFile2, false, false, true, 0, Level.FINEST);
                        SVNEntry entry2 = childDir.getEntry(childDir.getThisDirName(), false);
                        SVNEntry parentEntry = dir.getEntry(dir.getThisDirName(), false);
                        reportIfTracked(targetFile2, handler, ignores, filter, externals, groups);
                        handler.handleStatus(buildStatus(targetFile2, childDir, entry2, parentEntry, SVNNodeKind.DIR, SVNFileType.DIRECTORY, false, true, false));
                        collectExternals(childDir, false, externals, progress);
                        notifyProperties(propertyHandler, targetFile2, childDir, childDir.getThisDirName());
                        // Children are queued with toChildDepth, so IMMEDIATES gives them EMPTY:
                        // they appear once with their own status and are not descended into.
                        if (isRecursive(depth)) {
                            pendingDirs.add(targetFile2, true, toChildDepth(depth));
                        }
                    } catch (SVNException e) {
                        // A versioned entry whose directory has lost its admin area is reported as
                        // unversioned and may be queued as plain content.
                        if (e.getErrorMessage().getErrorCode() != SVNErrorCode.WC_NOT_DIRECTORY) {
                            throw e;
                        }
                        SVNStatus headerStatus = reportFileStatus(targetFile2, SVNNodeKind.DIR, SVNFileType.DIRECTORY, false, null, ignores, filter, externals, handler, groups);
                        if (!(headerStatus == null || !isRecursive(depth) || !filter.matchesStatus(headerStatus))) {
                            pendingDirs.add(targetFile2, false, toChildDepth(depth));
                        }
                    } finally {
                        wcAccess.closeAdminArea(targetFile2);
                    }
                }
                // Unversioned directories are first reported as unversioned or ignored, then tried
                // as nested working copies.
                Iterator nonWcIterator = nonWc.iterator();
                while (nonWcIterator.hasNext()) {
                    wcAccess.checkCancelled();
                    File targetFile3 = (File) nonWcIterator.next();
                    SVNStatus headerStatus2 = reportFileStatus(targetFile3, SVNNodeKind.DIR, SVNFileType.DIRECTORY, false, null, ignores, filter, externals, handler, groups);
                    try {
                        notifyProgress(progress);
                        SVNAdminArea childDir2 = wcAccess.open(targetFile3, false, false, true, 0, Level.FINEST);
                        collectExternals(childDir2, false, externals, progress);
                        ExternalStatus status2 = buildStatus(targetFile3, childDir2, childDir2.getEntry(childDir2.getThisDirName(), false), null, SVNNodeKind.DIR, SVNFileType.DIRECTORY, false, true, false);
                        handler.handleStatus(status2);
                        notifyProperties(propertyHandler, targetFile3, childDir2, childDir2.getThisDirName());
                        if (isRecursive(depth)) {
                            boolean add;
                            // When the unversioned report marked the directory external or
                            // ignored, that status decides queueing; otherwise the nested working
                            // copy's own status does.
                            if (headerStatus2.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL || headerStatus2.getContentsStatus() == SVNStatusType.STATUS_IGNORED) {
                                add = filter.matchesStatus(headerStatus2);
                            } else {
                                add = filter.matchesStatus(status2);
                            }
                            if (add) {
                                pendingDirs.add(targetFile3, true, toChildDepth(depth));
                            }
                        }
                    } catch (SVNException e2) {
                        if (e2.getErrorMessage().getErrorCode() != SVNErrorCode.WC_NOT_DIRECTORY) {
                            throw e2;
                        } else if (isRecursive(depth) && filter.matchesStatus(headerStatus2)) {
                            pendingDirs.add(targetFile3, false, toChildDepth(depth));
                        }
                    } finally {
                        wcAccess.closeAdminArea(targetFile3);
                    }
                }
            }
        }
    }

    /**
     * The depths whose walk goes on below the next level; EMPTY and FILES return false.
     */
    private static boolean isRecursive(SVNDepth depth) {
        return depth == SVNDepth.IMMEDIATES || depth == SVNDepth.INFINITY || depth == SVNDepth.UNKNOWN;
    }

    /**
     * INFINITY and UNKNOWN pass down unchanged, anything else becomes EMPTY. For example a walk at
     * IMMEDIATES queues each child directory with EMPTY, and walkEntries returns at once for
     * those.
     */
    private static SVNDepth toChildDepth(SVNDepth depth) {
        if (depth == SVNDepth.INFINITY || depth == SVNDepth.UNKNOWN) {
            return depth;
        }
        return SVNDepth.EMPTY;
    }

    /**
     * Adds every parseable svn:externals definition of the directory to the map, keyed by target
     * path under the directory root, with URLs resolved against the directory's own URL and
     * repository root. Areas opened here for ancestors are not closed here.
     */
    private static void collectExternals(SVNAdminArea dir, boolean collectParentExternals, Map externals, ProgressTick progress) throws SVNException {
        String externalsProperty = dir.getProperties(dir.getThisDirName()).getStringPropertyValue("svn:externals");
        if (externalsProperty != null) {
            try {
                // A property that fails to parse is logged at FINE level and skipped, so a bad
                // definition never fails the walk.
                SVNExternal[] externalsDescriptions = SVNExternal.parseExternals(dir.getRoot().getAbsolutePath(), externalsProperty);
                for (int i = 0; i < externalsDescriptions.length; i++) {
                    File targetFile = new File(dir.getRoot(), externalsDescriptions[i].getPath());
                    SVNEntry thisDirEntry = dir.getEntry(dir.getThisDirName(), false);
                    SVNURL url = thisDirEntry.getSVNURL();
                    SVNURL rootURL = thisDirEntry.getRepositoryRootURL();
                    try {
                        // Without a repository root URL the definition is stored unresolved.
                        if (rootURL != null) {
                            externalsDescriptions[i].resolveURL(rootURL, url);
                        }
                        externals.put(targetFile, externalsDescriptions[i]);
                    } catch (SVNException e) {
                        SVNDebugLog.getDefaultLog().logFine(SVNLogType.WC, e);
                    }
                }
            } catch (SVNException e2) {
                SVNDebugLog.getDefaultLog().logFine(SVNLogType.WC, e2);
            }
        }
        // Gives the delegate a chance to cancel between ancestor levels.
        dir.getWCAccess().checkCancelled();
        // Climbs one parent per recursive call until the filesystem root or the first directory
        // that is not a working copy, which ends the climb without error.
        if (collectParentExternals) {
            try {
                notifyProgress(progress);
                File parent = dir.getRoot().getParentFile();
                if (parent != null) {
                    collectExternals(dir.getWCAccess().open(parent, false, false, true, 0, Level.FINEST), collectParentExternals, externals, progress);
                }
            } catch (SVNException e3) {
                if (e3.getErrorMessage().getErrorCode() != SVNErrorCode.WC_NOT_DIRECTORY) {
                    throw e3;
                }
            }
        }
    }

    /**
     * Builds and hands on a status for a path that has no entry, marking it ignored when its
     * relative path matches the enclosing working copy's patterns. It returns that status, or null
     * when no enclosing working copy is found, in which case nothing is reported.
     */
    private static SVNStatus reportFileStatus(File target, SVNNodeKind kind, SVNFileType type, boolean forceSymlink, SVNAdminArea parentDir, Collection ignores, StatusFlags filter, Map externals, ISVNStatusHandler handler, Map groups) throws SVNException {
        FileGroup group = findWorkingCopy(target, ignores, groups);
        if (group == null) {
            return null;
        }
        // The path is made relative to the directory found by findWorkingCopy, for example
        // sub/tmp/a.log for a file two levels below it.
        String relativePath = SVNPathUtil.getRelativePath(group.getTarget().getAbsolutePath(), target.getAbsolutePath());
        // When the filter's matches() is true, the last path segment is also checked against the
        // global patterns.
        boolean matchAgainstTailOnly = filter != null && filter.matches();
        ExternalStatus status = buildStatus(target, parentDir, null, null, kind, type, forceSymlink, true, isIgnored(relativePath, group.getEntries(), ignores, matchAgainstTailOnly));
        // Externals are keyed by the same File objects built in collectExternals, so an exact path
        // match attaches the resolved URL and revision.
        if (externals.containsKey(status.getFile())) {
            SVNExternal external = (SVNExternal) externals.get(status.getFile());
            status.setExternalInfo(external.getResolvedURL(), external.getRevision().getNumber());
        }
        handler.handleStatus(status);
        return status;
    }

    /**
     * Finds the FileGroup for the nearest versioned ancestor of target and caches it in groups for
     * each directory walked over. It returns null when no ancestor opens as a working copy.
     */
    private static FileGroup findWorkingCopy(File target, Collection ignores, Map groups) throws SVNException {
        FileGroup group;
        // A file is looked up through its directory; a path with no parent has no group.
        File start = target.isDirectory() ? target : target.getParentFile();
        if (start == null) {
            return null;
        }
        if (groups.containsKey(start)) {
            return (FileGroup) groups.get(start);
        }
        // A directory target that is itself a working copy is cached under its own path, but the
        // value returned still comes from the parent chain below.
        if (target.equals(start) && (group = probeWorkingCopy(start, ignores)) != null) {
            groups.put(start, group);
        }
        File parent = target.getParentFile();
        FileGroup group2 = null;
        File test = parent;
        // Climbs from the parent: an uncached directory is probed and the climb stops at the first
        // working copy; a cached group whose getSource differs from start stops the climb, and one
        // whose getSource equals start is climbed past.
        while (test != null) {
            group2 = (FileGroup) groups.get(test);
            if (group2 == null) {
                group2 = probeWorkingCopy(test, ignores);
                if (group2 != null) {
                    break;
                }
                test = test.getParentFile();
            } else if (!group2.getSource().equals(start)) {
                break;
            } else {
                test = test.getParentFile();
            }
        }
        // Every directory from the parent up to, but not including, the one where the climb
        // stopped is cached with the group found, so siblings later hit the cache.
        for (File temp = parent; temp != null && !temp.equals(test); temp = temp.getParentFile()) {
            groups.put(temp, group2);
        }
        return group2;
    }

    /**
     * Uses its own SVNWCAccess so a probe never touches the areas the walk has open. Any open
     * failure means "not a working copy" and yields null; the area is closed either way.
     */
    private static FileGroup probeWorkingCopy(File target, Collection ignores) throws SVNException {
        SVNAdminArea dir;
        SVNWCAccess test = SVNWCAccess.newInstance(null);
        try {
            dir = test.open(target, false, false, true, 0, Level.FINEST);
            return new FileGroup(target, ignoreSet(dir, ignores), dir.getRoot());
        } catch (SVNException e) {
            return null;
        } finally {
            test.closeAdminArea(target);
        }
    }

    /**
     * Computes one status from the entry and the disk state. Unversioned paths get NONE, IGNORED
     * or UNVERSIONED; versioned ones get text and property status, switched and locked flags,
     * conflict files and the local lock. With entriesOnly true, which every caller passes, a
     * status is always built for a versioned path.
     */
    private static ExternalStatus buildStatus(File target, SVNAdminArea dir, SVNEntry entry, SVNEntry parentEntry, SVNNodeKind apparentKind, SVNFileType type, boolean forceSymlink, boolean entriesOnly, boolean ignored) throws SVNException {
        boolean old = false;
        boolean propsExist = false;
        boolean forceSymlink2 = false;
        boolean isLocked = false;
        boolean isSwitched = false;
        boolean isSpecial = false;
        SVNStatusType textStatus = SVNStatusType.STATUS_NORMAL;
        SVNStatusType propertiesStatus = SVNStatusType.STATUS_NONE;
        SVNLock reposLock = null;
        // Callers that already know the disk type pass it in to avoid a second filesystem check.
        if (type == null) {
            type = SVNFileType.getType(target);
        }
        // With no apparent kind given, both the kind and the symlink flag come from disk, and the
        // flag is always false on Windows.
        if (apparentKind == SVNNodeKind.UNKNOWN || apparentKind == null) {
            apparentKind = SVNFileType.getNodeKind(type);
            forceSymlink = SVNFileUtil.isWindows ? false : type == SVNFileType.SYMLINK;
        }
        // No entry: NONE if nothing exists on disk, else IGNORED or UNVERSIONED depending on the
        // caller's ignore check.
        if (entry == null) {
            ExternalStatus status = new ExternalStatus(null, target, SVNNodeKind.NONE, SVNRevision.UNDEFINED, SVNRevision.UNDEFINED, null, null, SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, false, false, false, null, null, null, null, null, SVNRevision.UNDEFINED, reposLock, null, null, null, type, false, -1);
            status.setRemoteStatus(SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, reposLock, SVNNodeKind.NONE);
            SVNStatusType st = SVNStatusType.STATUS_NONE;
            if (type != SVNFileType.NONE) {
                st = ignored ? SVNStatusType.STATUS_IGNORED : SVNStatusType.STATUS_UNVERSIONED;
            }
            status.setContentsStatus(st);
            return status;
        }
        // A directory entry is obstructed when its directory lacks an admin area or when something
        // other than a directory stands in its place.
        if (entry.getKind() == SVNNodeKind.DIR) {
            if (apparentKind == SVNNodeKind.DIR) {
                if (dir.getWCAccess().isMissing(target)) {
                    textStatus = SVNStatusType.STATUS_OBSTRUCTED;
                }
            } else if (apparentKind != SVNNodeKind.NONE) {
                textStatus = SVNStatusType.STATUS_OBSTRUCTED;
            }
        }
        // Switched detection: the last URL segment must equal the URI-encoded file name, for
        // example a file named a b.txt must end its URL in a%20b.txt, and the URL minus that
        // segment must equal the parent's URL.
        if (!(entry.getSVNURL() == null || parentEntry == null || parentEntry.getSVNURL() == null)) {
            String name = SVNPathUtil.tail(entry.getSVNURL().getURIEncodedPath());
            if (!SVNEncodingUtil.uriEncode(target.getName()).equals(name)) {
                isSwitched = true;
            }
            if (!isSwitched && !entry.getSVNURL().removePathTail().equals(parentEntry.getSVNURL())) {
                isSwitched = true;
            }
        }
        // An obstructed item keeps that status; no modification, conflict or schedule checks are
        // made for it.
        if (textStatus != SVNStatusType.STATUS_OBSTRUCTED) {
            String name2 = entry.getName();
            if (dir != null && dir.hasProperties(name2)) {
                propertiesStatus = SVNStatusType.STATUS_NORMAL;
                propsExist = true;
            }
            boolean hasPropMods = dir != null && dir.hasPropModifications(name2);
            if (propsExist) {
                // svn:special is only looked at when the item has properties, and never on
                // Windows.
                isSpecial = (SVNFileUtil.isWindows || dir == null || dir.getProperties(name2).getPropertyValue("svn:special") == null) ? false : true;
            }
            // Contents are compared only for files whose on-disk symlink state agrees with
            // svn:special; a mismatch is reported as obstructed below instead of as modified.
            if (entry.getKind() == SVNNodeKind.FILE && forceSymlink == isSpecial) {
                old = dir != null && dir.hasTextModifications(name2, false);
            }
            if (old) {
                textStatus = SVNStatusType.STATUS_MODIFIED;
            }
            if (hasPropMods) {
                propertiesStatus = SVNStatusType.STATUS_MODIFIED;
            }
            // Conflict marker files in the entry only prompt the check; the area decides whether
            // the conflict is still present.
            if (entry.getPropRejectFile() != null || entry.getConflictOld() != null || entry.getConflictNew() != null || entry.getConflictWorking() != null) {
                if (dir != null && dir.hasTextConflict(name2)) {
                    textStatus = SVNStatusType.STATUS_CONFLICTED;
                }
                if (dir != null && dir.hasPropConflict(name2)) {
                    propertiesStatus = SVNStatusType.STATUS_CONFLICTED;
                }
            }
            // A schedule replaces the text status and clears the property status, except that a
            // conflict is kept.
            if (entry.isScheduledForAddition() && textStatus != SVNStatusType.STATUS_CONFLICTED) {
                textStatus = SVNStatusType.STATUS_ADDED;
                propertiesStatus = SVNStatusType.STATUS_NONE;
            } else if (entry.isScheduledForReplacement() && textStatus != SVNStatusType.STATUS_CONFLICTED) {
                textStatus = SVNStatusType.STATUS_REPLACED;
                propertiesStatus = SVNStatusType.STATUS_NONE;
            } else if (entry.isScheduledForDeletion() && textStatus != SVNStatusType.STATUS_CONFLICTED) {
                textStatus = SVNStatusType.STATUS_DELETED;
                propertiesStatus = SVNStatusType.STATUS_NONE;
            }
            // Incomplete wins unless added or deleted; otherwise a missing item is MISSING (or
            // stays DELETED), and a kind or symlink mismatch is OBSTRUCTED.
            if (entry.isIncomplete() && textStatus != SVNStatusType.STATUS_DELETED && textStatus != SVNStatusType.STATUS_ADDED) {
                textStatus = SVNStatusType.STATUS_INCOMPLETE;
            } else if (apparentKind == SVNNodeKind.NONE) {
                if (textStatus != SVNStatusType.STATUS_DELETED) {
                    textStatus = SVNStatusType.STATUS_MISSING;
                }
            } else if (apparentKind != entry.getKind()) {
                textStatus = SVNStatusType.STATUS_OBSTRUCTED;
            } else if ((!isSpecial && forceSymlink) || (isSpecial && !forceSymlink)) {
                textStatus = SVNStatusType.STATUS_OBSTRUCTED;
            }
            // Only a real directory for a directory entry can carry a working-copy lock.
            if (apparentKind == SVNNodeKind.DIR && entry.getKind() == SVNNodeKind.DIR) {
                isLocked = dir.getWCAccess().isLocked(target);
            }
        }
        // Otherwise only items with a notable text or property status, a lock, a lock token or a
        // switch would produce a status.
        if (entriesOnly || ((textStatus != SVNStatusType.STATUS_NONE && textStatus != SVNStatusType.STATUS_NORMAL) || ((propertiesStatus != SVNStatusType.STATUS_NONE && propertiesStatus != SVNStatusType.STATUS_NORMAL) || isLocked || isSwitched || entry.getLockToken() != null || reposLock != null))) {
            SVNLock localLock = null;
            // The local lock is rebuilt from the entry's lock token, owner, comment and creation
            // date; the path and expiry are left null.
            if (entry.getLockToken() != null) {
                localLock = new SVNLock(null, entry.getLockToken(), entry.getLockOwner(), entry.getLockComment(), SVNDate.parseDate(entry.getLockCreationDate()), null);
            }
            ExternalStatus status2 = new ExternalStatus(entry.getSVNURL(), target, entry.getKind(), SVNRevision.create(entry.getRevision()), SVNRevision.create(entry.getCommittedRevision()), SVNDate.parseDate(entry.getCommittedDate()), entry.getAuthor(), textStatus, propertiesStatus, SVNStatusType.STATUS_NONE, SVNStatusType.STATUS_NONE, isLocked, entry.isCopied(), isSwitched, dir != null ? dir.getFile(entry.getConflictNew()) : null, dir != null ? dir.getFile(entry.getConflictOld()) : null, dir != null ? dir.getFile(entry.getConflictWorking()) : null, dir != null ? dir.getFile(entry.getPropRejectFile()) : null, entry.getCopyFromURL(), SVNRevision.create(entry.getCopyFromRevision()), reposLock, localLock, entry.asMap(), entry.getChangelistName(), type, parentEntry == null, dir != null ? dir.getWorkingCopyFormatVersion() : -1);
            status2.setEntry(entry);
            // Only a directory's own entry gets a copy of the area's entries map attached via
            // setProperties.
            if (!(dir == null || !entry.getName().equals(dir.getThisDirName()))) {
                status2.setProperties(new HashMap(dir.getEntries()));
            }
            return status2;
        }
        return null;
    }

    /**
     * Returns a name-to-File map of the directory's children, or an empty immutable map when the
     * listing is null or empty; callers copy it into a TreeMap before use.
     */
    private static Map listChildren(File dir) {
        File[] files = SVNFileListUtil.listFiles(dir);
        if (files == null || files.length <= 0) {
            return Collections.EMPTY_MAP;
        }
        Map result = new HashMap();
        for (int i = 0; i < files.length; i++) {
            result.put(files[i].getName(), files[i]);
        }
        return result;
    }

    /**
     * Collects the global ignore patterns from the options into a set, or the immutable empty set
     * when there are none.
     */
    private static Collection ignorePatterns(ISVNOptions options2) {
        Collection result = null;
        String[] patterns = options2.getIgnorePatterns();
        for (int i = 0; i < patterns.length; i++) {
            if (result == null) {
                result = new HashSet();
            }
            result.add(patterns[i]);
        }
        return result == null ? Collections.EMPTY_SET : result;
    }

    /**
     * Merges a directory's svn:ignore lines with the global patterns. For example svn:ignore
     * "target\n*.log" with global {"*.o"} gives {"target", "*.log", "*.o"}; when the property is
     * empty or adds nothing new, the global collection itself is returned.
     */
    private static Collection ignoreSet(SVNAdminArea dir, Collection ignores) throws SVNException {
        String ignoreProperty = dir.getProperties(dir.getThisDirName()).getStringPropertyValue("svn:ignore");
        Collection ignorePatterns = null;
        if (!(ignoreProperty == null || "".equals(ignoreProperty.trim()))) {
            StringTokenizer lines = new StringTokenizer(ignoreProperty, "\r\n");
            while (lines.hasMoreTokens()) {
                String pattern = lines.nextToken();
                if (!ignores.contains(pattern)) {
                    if (ignorePatterns == null) {
                        ignorePatterns = new HashSet();
                    }
                    ignorePatterns.add(pattern);
                }
            }
        }
        // The globals are only added to a set this method created, so the caller's collection is
        // never modified.
        if (!(ignorePatterns == null || ignores.isEmpty())) {
            ignorePatterns.addAll(ignores);
        }
        return ignorePatterns == null ? ignores : ignorePatterns;
    }

    /**
     * Returns the parent directory's own entry only if the parent lists filename among its
     * entries; otherwise, at the filesystem root or on any error it returns null, which
     * buildStatus treats as having no versioned parent.
     */
    private static SVNEntry parentEntry(SVNAdminArea dir, String filename) {
        File parentFile = dir.getRoot().getParentFile();
        if (parentFile == null) {
            return null;
        }
        try {
            SVNAdminArea parentArea = dir.getWCAccess().probeRetrieve(parentFile);
            if (parentArea.getEntry(filename, false) == null) {
                return null;
            }
            return parentArea.getEntry(parentArea.getThisDirName(), false);
        } catch (SVNException e) {
            return null;
        }
    }

    /**
     * Reports an item's working properties together with its base properties, the base set being
     * read only when the area reports property modifications.
     */
    private static void notifyProperties(PropertyListener propertyHandler, File target, SVNAdminArea dir, String name) throws SVNException {
        SVNVersionedProperties originalProperties;
        if (propertyHandler != null) {
            SVNVersionedProperties properties = dir.getProperties(name);
            if (!dir.hasPropModifications(name)) {
                originalProperties = null;
            } else {
                originalProperties = dir.getBaseProperties(name);
            }
            notifyPropertyChange(propertyHandler, target, properties, originalProperties);
        }
    }

    private static void notifyPropertyChange(PropertyListener listener, File target, SVNVersionedProperties modifiedProperties, SVNVersionedProperties originalProperties) throws SVNException {
        if (modifiedProperties != null) {
            SVNProperties modifiedMap = modifiedProperties.asMap();
            SVNProperties originalMap = null;
            // With no base and no properties the listener gets two fresh empty sets; with no base
            // but some properties it gets the same object twice, so unchanged properties compare
            // equal.
            if (originalProperties == null && modifiedMap.isEmpty()) {
                originalMap = new SVNProperties();
                modifiedMap = new SVNProperties();
            } else if (originalProperties == null) {
                originalMap = modifiedMap;
            } else {
                originalMap = originalProperties.asMap();
            }
            listener.onPropertiesChanged(target, originalMap, modifiedMap);
        }
    }

    /**
     * Checks the first segment of the relative path against the group's patterns and, when
     * matchFullPath is set, the last segment against the global patterns. For example
     * sub/tmp/a.log tests sub against the group and a.log against the globals.
     */
    private static boolean isIgnored(String path, Collection ignores, Collection extensions, boolean matchFullPath) {
        String name = SVNPathUtil.head(path);
        for (String pattern : (Collection<String>) ignores) {
            if (DefaultSVNOptions.matches(pattern, name)) {
                return true;
            }
        }
        if (matchFullPath) {
            String ext = SVNPathUtil.tail(path);
            for (String pattern2 : (Collection<String>) extensions) {
                if (DefaultSVNOptions.matches(pattern2, ext)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks that the DAV version-url working-copy properties of this directory and its plain file
     * entries agree with their entry URLs. Each mismatch is passed to the fixer, or fails the
     * walk; if the fixer accepts any, the admin directory's all-wcprops file is removed through
     * it.
     */
    private static void checkRepositoryRoot(SVNAdminArea dir, VersionUrlFixer urlFixer2) throws SVNException {
        String versionUrl;
        SVNVersionedProperties wcProperties = dir.getWCProperties("");
        if (wcProperties == null) {
            return;
        }
        String versionUrl2 = wcProperties.getStringPropertyValue("svn:wc:ra_dav:version-url");
        SVNEntry dirEntry = dir.getEntry("", false);
        String dirURL = dirEntry.getURL();
        String repositoryRoot = dirEntry.getRepositoryRoot();
        // Without a stored repository root, the root is inferred from the directory's version-url,
        // and the walk fails when no such property or no version-url path is found.
        if (repositoryRoot == null) {
            repositoryRoot = extractRepositoryRoot(versionUrl2);
            if (repositoryRoot == null) {
                throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "Could not determine repository root URL!"));
            } else if (dirURL.endsWith(repositoryRoot)) {
                versionUrl = dirURL.substring(0, dirURL.length() - repositoryRoot.length());
                if (versionUrl.endsWith("/")) {
                    versionUrl = versionUrl.substring(0, versionUrl.length() - 1);
                }
            } else {
                throw new InternalError(new StringBuffer().append("ra_dav:version-url mismatch for ").append(dir.getAdminDirectory()).toString());
            }
        } else {
            versionUrl = repositoryRoot;
        }
        // Whichever way the root was obtained, the directory URL must start with it.
        if (!dirURL.startsWith(versionUrl)) {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "Bad repository root!"));
        }
        // Items that are added, replaced, deleted or copied are skipped, since their stored URLs
        // need not match a committed location.
        boolean somethingWentWrong = versionUrl2 != null && isPlainEntry(dirEntry) && checkVersionUrl(versionUrl2, dirURL.substring(versionUrl.length()), versionUrl, dir, urlFixer2);
        Iterator names = dir.getEntries().keySet().iterator();
        while (names.hasNext()) {
            SVNEntry entry = dir.getEntry((String) names.next(), false);
            if (entry != null && entry.getKind() == SVNNodeKind.FILE) {
                if (isPlainEntry(entry)) {
                    SVNVersionedProperties passProperties = dir.getWCProperties(entry.getName());
                    if (passProperties != null) {
                        String passVersionUrl = passProperties.getStringPropertyValue("svn:wc:ra_dav:version-url");
                        if (passVersionUrl != null) {
                            String passPathURI = SVNURL.parseURIDecoded(new StringBuffer().append("svn://host/").append(entry.getName()).toString()).getURIEncodedPath();
                            if (!passPathURI.startsWith("/")) {
                                passPathURI = new StringBuffer().append("/").append(passPathURI).toString();
                            }
                            // The expected path is the entry URL, or the directory URL plus the
                            // encoded name when the entry has no URL, with the repository root
                            // prefix removed.
                            if (checkVersionUrl(passVersionUrl, (entry.getSVNURL() != null ? entry.getSVNURL().toString() : new StringBuffer().append(dirURL).append(passPathURI).toString()).substring(versionUrl.length()), versionUrl, dir, urlFixer2)) {
                                somethingWentWrong = true;
                            }
                        }
                    }
                }
            }
        }
        // The removal happens once per directory, after all entries were checked.
        if (somethingWentWrong && urlFixer2 != null) {
            urlFixer2.remove(new File(dir.getAdminDirectory(), "all-wcprops"));
        }
    }

    /**
     * True only for entries with no pending schedule and no copy history.
     */
    private static boolean isPlainEntry(SVNEntry entry) {
        return !entry.isScheduledForAddition() && !entry.isScheduledForReplacement() && !entry.isScheduledForDeletion() && !entry.isCopied();
    }

    // Returns the repository path that follows the "!svn/ver/<revision>" part of a version URL, or null if there is none.
    private static String extractRepositoryRoot(String url) {
        String repositoryRoot = url;
        // For example "/repo/!svn/ver/42/trunk/src" is shortened until removing one more segment
        // leaves "/repo/!svn/ver", that is to "/repo/!svn/ver/42", and the remainder "/trunk/src"
        // is returned.
        while (repositoryRoot != null && repositoryRoot.length() > 0 && !SVNPathUtil.removeTail(repositoryRoot).endsWith("!svn/ver")) {
            repositoryRoot = SVNPathUtil.removeTail(repositoryRoot);
        }
        if (repositoryRoot == null || repositoryRoot.length() == 0) {
            return null;
        }
        return SVNPathUtil.getAbsolutePath(SVNPathUtil.canonicalizePath(url.substring(repositoryRoot.length())));
    }

    /**
     * Returns true only when a mismatch was confirmed by the fixer; false means the version-url
     * matches the expected repository path.
     */
    private static boolean checkVersionUrl(String versionUrl, String path, String repositoryRoot, SVNAdminArea dir, VersionUrlFixer urlFixer2) {
        String expectedPath = SVNPathUtil.getAbsolutePath(SVNPathUtil.canonicalizePath(path));
        String versionUrlPath = extractRepositoryRoot(versionUrl);
        // When a path follows the "!svn/ver/<revision>" part it must equal the expected path
        // exactly; otherwise the whole version-url only has to end with the expected path.
        if (versionUrlPath != null) {
            if (!versionUrlPath.equals(expectedPath)) {
                return reportBadVersionUrl(urlFixer2, versionUrl, versionUrlPath, expectedPath, repositoryRoot, dir);
            }
            return false;
        } else if (versionUrl.endsWith(expectedPath)) {
            return false;
        } else {
            return reportBadVersionUrl(urlFixer2, versionUrl, versionUrlPath, expectedPath, repositoryRoot, dir);
        }
    }

    /**
     * Asks the fixer to confirm a mismatch and returns its answer. Without a fixer, or when
     * confirmation throws SVNException, the mismatch becomes an InternalAppError carrying both
     * paths, the version-url and the repository root.
     */
    private static boolean reportBadVersionUrl(VersionUrlFixer urlFixer2, String versionUrl, String versionUrlPath, String expectedPath, String repositoryRoot, SVNAdminArea dir) {
        if (urlFixer2 != null) {
            try {
                return urlFixer2.confirm(dir.getAdminDirectory(), versionUrl, versionUrlPath, expectedPath, repositoryRoot);
            } catch (SVNException e) {
            }
        }
        throw new InternalAppError(new StringBuffer().append("Encountered bad version-url in ").append(dir.getRoot()).append(" for '").append(versionUrlPath).append("' which should point to '").append(expectedPath).append("', URL = ").append(versionUrl).append(", Repository Root = ").append(repositoryRoot).toString());
    }
}
