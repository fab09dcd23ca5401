/*
 * Describes the working copy to an SVNKit ISVNReporter, starting from the root entry the
 * FileNodeProvider supplies and walking children recursively. report sets the root path and then
 * deletes it, descends through reportChildren, or stops there. It ends with finishReport, or with
 * abortReport when anything is thrown. For each child, reportChildren sends setPath at the
 * expected URL, linkPath when the URL differs, or deletePath. getSize is what is sent as the
 * revision throughout.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNEncodingUtil;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.wc.SVNErrorManager;
import org.tmatesoft.svn.core.io.ISVNReporter;
import org.tmatesoft.svn.core.io.ISVNReporterBaton;
import org.tmatesoft.svn.util.SVNLogType;

public class WorkingCopyReportBaton implements ISVNReporterBaton {

    private FileNodeProvider accessor;
    private SVNDepth depth;
    private boolean honorDepth;

    public WorkingCopyReportBaton(FileNodeProvider accessor, SVNDepth depth, boolean honorDepth) {
        this.accessor = accessor;
        this.depth = depth;
        this.honorDepth = honorDepth;
    }

    public void report(ISVNReporter reporter) throws SVNException {
        try {
            RepoEntry node = this.accessor.getRoot();
            // A switched root directory is reported at its revision and then deleted at once, so
            // none of its children are described. An UNKNOWN depth is first changed to INFINITY,
            // and that change stays in the field.
            if (node.isDirectory() && node.isSwitched()) {
                long revision = node.getSize();
                if (this.depth == SVNDepth.UNKNOWN) {
                    this.depth = SVNDepth.INFINITY;
                }
                reporter.setPath("", null, revision, this.depth,
                        node.isAdded());
                reporter.deletePath("");
                reporter.finishReport();
                return;
            } 

            long revision = node.getSize();
            // The root's own depth is sent unless depth is honoured and the request is EMPTY or
            // FILES. For example, honorDepth true with FILES sends FILES, while honorDepth false
            // sends node.getDepth() whatever was requested.
            reporter.setPath("", null, revision, (!this.honorDepth || depth != SVNDepth.EMPTY && depth != SVNDepth.FILES) ? node.getDepth() : depth, node.isAdded());
            // A copied entry that is not remote is treated as a replacement: such a root directory
            // is deleted instead of having its children reported.
            boolean replace = !node.isRemote() && node.isCopied();
            if (node.isDirectory()) {
                if (replace) {
                    reporter.deletePath("");
                } else if (depth != SVNDepth.EMPTY) {
                    reportChildren(reporter, node, "", revision, node.isAdded(), depth);
                }
            } else if (node.isFile()) {
            }

            reporter.finishReport();
        } catch (SVNException error) {
            try {
                reporter.abortReport();
            } catch (SVNException _ex) {
            }
            throw error;
        } catch (Throwable error) {
            try {
                reporter.abortReport();
            } catch (SVNException _ex) {
            }
            SVNErrorManager.error(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "WC report failed: {0}", error.getMessage()), error, SVNLogType.NETWORK);
        }
    }

    /**
     * Reports each child of node under the relative path, given the parent's revision and added
     * flag. A child therefore needs its own entry only where it differs from what the parent
     * implies. Recursion passes the child directory's own size and added flag down.
     */
    private void reportChildren(ISVNReporter reporter, RepoEntry node, String path, long parentRevision, boolean added, SVNDepth depth) throws SVNException {
        String url = node.getPath();
        RepoEntry[] children = this.accessor.getChildren(node);
        for (int i = 0; i < children.length; i++) {
            RepoEntry child = children[i];
            // Entries named "" are skipped. Under the root (path "") a child's report path is its
            // bare name, for example a, and one level deeper it becomes a/b.
            if ("".equals(child.getName())) {
                continue;
            }
            String repoName = "".equals(path) ? child.getName()
                    : SVNPathUtil.append(path, child.getName());
            // A modified or conflicted child is deleted from the report unless the parent is
            // added, and in either case nothing else is sent for it. Switched children are skipped
            // entirely.
            if (child.isModified() || child.isConflicted()) {
                if (!added) {
                    reporter.deletePath(repoName);
                }
                continue;
            } else if (child.isSwitched()) {
                continue;
            }
            // For directories, isCopied marks the child as missing, which turns it into a deletion
            // below unless the parent is added.
            boolean missing = child.isCopied();
            // The expected URL is the parent's path with the URI-encoded child name appended; a
            // child whose own URL differs is linked to its actual URL.
            String expectedURL = SVNPathUtil.append(url,
                    SVNEncodingUtil.uriEncode(child.getName()));
            if (child.isFile()) {
                String fileURL = child.getPath();
                // Under an added parent, every file is sent: by linkPath if its URL differs from
                // the expected one, otherwise by setPath.
                if (added) {
                    if (!fileURL.equals(expectedURL)) {
                        reporter.linkPath(SVNURL
                                .parseURIEncoded(fileURL), repoName,
                                child.getChecksum(), child.getSize(),
                                child.getDepth(), false);
                    } else {
                        reporter.setPath(repoName, child.getChecksum(),
                                child.getSize(), child.getDepth(), false);
                    }
                } else if (child.isDeleted() || fileURL.equals(expectedURL)) {
                    // A deleted file, or one at its expected URL, is sent only when its revision
                    // differs from the parent's or it has a checksum. For example, with parent
                    // revision 10, a child with size 10 and a null checksum sends nothing.
                    if (child.getSize() != parentRevision || child.getChecksum() != null) {
                        reporter.setPath(repoName, child.getChecksum(),
                                child.getSize(), child.getDepth(), false);
                    }
                } else {
                    reporter.linkPath(SVNURL.parseURIEncoded(fileURL),
                            repoName, child.getChecksum(), child.getSize(),
                            child.getDepth(), false);
                }
            } else if (child.isDirectory()) {
                // Directory children are handled only when depth is above FILES, or when it is
                // UNKNOWN.
                if (depth.compareTo(SVNDepth.FILES) > 0 || depth == SVNDepth.UNKNOWN) {
                    if (!missing) {
                        // The child's directory entry, fetched from the accessor, supplies the
                        // URL, checksum, revision, depth and added flag reported for it.
                        RepoEntry childChild = this.accessor.getDirectoryEntry(child);
                        String childChildURL = childChild.getPath();
                        // The child's own depth is sent unless depth is honoured and the request
                        // is not INFINITY, in which case EMPTY is sent.
                        SVNDepth childChildDepth = !this.honorDepth || this.depth == SVNDepth.INFINITY ? childChild.getDepth() : SVNDepth.EMPTY;
                        if (added) {
                            if (!childChildURL.equals(expectedURL)) {
                                reporter.linkPath(SVNURL
                                        .parseURIEncoded(childChildURL),
                                        repoName, childChild.getChecksum(),
                                        childChild.getSize(),
                                        childChildDepth, childChild
                                                .isAdded());
                            } else {
                                reporter.setPath(repoName, childChild
                                        .getChecksum(), childChild.getSize(),
                                        childChildDepth, childChild.isAdded());
                            }
                        } else if (!childChildURL.equals(expectedURL)) {
                            reporter.linkPath(SVNURL.parseURIEncoded(childChildURL), repoName,
                                    childChild.getChecksum(),
                                    childChild.getSize(),
                                    childChildDepth,
                                    childChild.isAdded());
                        } else if (childChild.getChecksum() != null
                                || childChild.getSize() != parentRevision
                                || childChild.isAdded()
                                || (this.honorDepth
                                        && this.depth == SVNDepth.IMMEDIATES
                                        && childChild.getDepth() != SVNDepth.EMPTY && depth != SVNDepth.FILES)
                                || (node.getDepth() == SVNDepth.EMPTY
                                        || node.getDepth() == SVNDepth.FILES
                                        || (node.getDepth() == SVNDepth.IMMEDIATES && childChild
                                                .getDepth() != SVNDepth.EMPTY))) {
                            // A non-added directory at its expected URL is sent only when it
                            // differs from what the parent implies. That means any of: a checksum,
                            // a revision other than the parent's, an added flag, an honoured
                            // IMMEDIATES request with a non-EMPTY child depth, a parent depth of
                            // EMPTY or FILES, or a parent depth of IMMEDIATES over a non-EMPTY
                            // child.
                            reporter.setPath(repoName, childChild.getChecksum(), childChild.getSize(), childChildDepth, childChild.isAdded());
                        }
                        // Only INFINITY or UNKNOWN goes below the immediate child directories;
                        // IMMEDIATES stops after describing them.
                        if (depth == SVNDepth.INFINITY || depth == SVNDepth.UNKNOWN) {
                            reportChildren(reporter, childChild, repoName, childChild.getSize(), childChild.isAdded(), depth);
                        }
                    } else if (!added) {
                        // A missing directory child under a non-added parent is deleted; under an
                        // added parent, nothing is sent for it.
                        reporter.deletePath(repoName);
                    }
                }
            }
        }
    }

}
