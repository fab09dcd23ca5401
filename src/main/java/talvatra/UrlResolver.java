/*
 * Static helpers that ask SVNKit about Subversion working copies on disk: a file's working-copy
 * URL or repository root URL, whether a directory is a versioned working-copy directory, and the
 * working-copy root above a path. Methods that take a Context first convert the entry to a File
 * through it.
 */
package talvatra;

import lombok.SneakyThrows;
import java.io.File;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public final class UrlResolver {
    public static final String ADMIN_DIR_NAME = SVNFileUtil.getAdminDirectoryName();
    /**
     * Matches any path with a segment equal to the admin directory name, preceded by a slash or
     * backslash and optionally followed by more path; the name is quoted, so it is matched
     * literally.
     */
    public static final java.util.regex.Pattern PATTERN = java.util.regex.Pattern.compile(".*[/\\\\]" + java.util.regex.Pattern.quote(ADMIN_DIR_NAME) + "([/\\\\].*)?");

    @SneakyThrows
    public static Handler3 getWorkingCopyUrl(File workingDirectory) {
        SVNWCClient wcClient = new SVNWCClient((ISVNAuthenticationManager) null, null);
        SVNInfo info = wcClient.doInfo(workingDirectory, SVNRevision.WORKING);

        return (null != info) ? Handler3.fromSvnUrl(info.getURL()) : null;
    }

    public static Handler3 getUrlOf(Context context, ChangeEntry2 file) throws SVNException {
        return getRepositoryRootUrl(context.toFile(file));
    }

    public static Handler3 getRepositoryRootUrl(File workingDirectory) throws SVNException {
        SVNWCClient wcClient = new SVNWCClient((ISVNAuthenticationManager) null, null);
        SVNInfo info = wcClient.doInfo(workingDirectory, SVNRevision.WORKING);

        return (null != info && null != info.getRepositoryRootURL()) ?
                Handler3.fromSvnUrl(info.getRepositoryRootURL()) : null;
    }

    public static boolean isWorkingCopy(File target) {
        // The cheap file checks run first and short-circuit before SVNWCUtil is consulted.
        return target.isDirectory() && new File(target, ADMIN_DIR_NAME).isDirectory() && SVNWCUtil.isVersionedDirectory(target);
    }

    @SneakyThrows
    public static File findWorkingCopyRoot(File target, boolean ask) {
        // Climbs to the nearest working-copy directory, starting with the target itself; if no
        // such ancestor exists the result is null.
        while ((null != target) && (!isWorkingCopy(target))) {
            target = target.getParentFile();
        }
        return null == target ? null : SVNWCUtil.getWorkingCopyRoot(target, ask);
    }

    public static File findTopmostWorkingCopyRoot(File target) {
        File root = null;
        while (true) {
            // skip unversioned directories, then climb to the top of the next working copy
            while ((null != target) && (!isWorkingCopy(target))) {
                target = target.getParentFile();
            }
            if (null == target) {
                break;
            }
            // Example: starting at /a/b/c/d, where a, c and d are working copies and b is not, the
            // first pass climbs from d to c, the search resumes at b, skips up to a, climbs no
            // further, and a is returned.
            for (root = target; (null != root.getParentFile()) && (isWorkingCopy(root.getParentFile())); ) {
                root = root.getParentFile();
            }
            target = root.getParentFile();
        }
        return root;
    }

    public static Handler3 requireUrl(Context context, ChangeEntry2 file) throws SVNException {
        File target = context.toFile(file);
        Handler3 result = getWorkingCopyUrl(target);
        if (null == result) {
            // A missing URL is reported as an SVNException with code UNKNOWN rather than as null.
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "No URL information for " + target + " found."));
        }

        return result;
    }

    public static Handler3 getUrlForTarget(Context context, ChangeEntry2 node) {
        return getWorkingCopyUrl(context.toFile(node));
    }

    public static File resolve(File target, boolean ask) {
        return findWorkingCopyRoot(target, ask);
    }

    public static boolean isRoot(File target) {
        return isWorkingCopy(target);
    }
}
