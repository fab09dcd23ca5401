/*
 * Link-aware file tests built on SVNKit. The directory and file checks can reject symbolic links,
 * and the existence check can count a link whose target is missing. isSymbolicLink first asks
 * SVNKit's native file-type lookup and, when that gives no answer, falls back to running ls -ld on
 * the path.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.internal.util.jna.SVNJNAUtil;
import org.tmatesoft.svn.core.internal.wc.SVNFileType;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.util.SVNDebugLog;
import org.tmatesoft.svn.util.SVNLogType;

public final class FileLinkUtil
{
    public static boolean isNonLinkDirectory(File file, boolean followLinks)
    {
        // With followLinks true, a link that points to a directory passes, because
        // File.isDirectory resolves links.
        return file != null && file.isDirectory() && (followLinks || !isSymbolicLink(file));
    }

    /**
     * True for an existing file or directory. With followLinks false, a symbolic link counts even
     * when its target is missing.
     */
    public static boolean exists(File file, boolean followLinks)
    {
        return file != null && (file.exists() || (!followLinks && isSymbolicLink(file)));
    }

    public static boolean isNonLinkFile(File file, boolean followLinks)
    {
        return file != null && file.isFile() && (followLinks || !isSymbolicLink(file));
    }

    public static boolean isSymbolicLink(final File file)
    {
        // Links are never reported on platforms other than Linux, BSD and macOS, so there the
        // three helpers reduce to plain File.isDirectory, File.exists and File.isFile checks.
        if (!SVNFileUtil.isLinux && !SVNFileUtil.isBSD && !SVNFileUtil.isOSX)
        {
            return false;
        }

        // A null file type means the native lookup gave no answer, so the shell fallback is used.
        SVNFileType fileType = SVNJNAUtil.getFileType(file);
        if (fileType != null)
        {
            return fileType == SVNFileType.SYMLINK;
        }

        String output = null;

        try
        {
            // ls -ld lists the entry itself rather than a link's target, and its mode string
            // begins with 'l' for a symbolic link. Any failure is logged and leaves output null,
            // which counts as not a link.
            output = SVNFileUtil.execCommand(new String[]{SVNFileUtil.LS_COMMAND, "-ld", file.getAbsolutePath()});
        }
        catch (Throwable e)
        {
            SVNDebugLog.getDefaultLog().logFine(SVNLogType.WC, e);
        }

        return output != null && output.startsWith("l");
    }
}
