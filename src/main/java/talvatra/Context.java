/*
 * Maps between files in a working copy and logical paths relative to its root directory. The
 * constructor stores the absolute root in '/'-separated form without a trailing slash, plus the
 * canonical form, which is left null if it can't be computed. toFile resolves a logical path
 * against the root. resolveLogicalPath goes the other way: it strips the root prefix, first from
 * the absolute form and then from the canonical form, and picks a directory or file path from the
 * node kind.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNEvent;

public final class Context {

    private static final Logger2 log = LoggerFactory2.lookupService("talvatra.file");
    private final File absoluteFile;
    private final String rootPath;
    /**
     * Null when canonicalizing the root failed; resolveLogicalPath then only tries the absolute
     * form.
     */
    private final String canonicalRootPath;

    public Context(File root) {
        Guard.requireNonNull(root);
        this.absoluteFile = root.getAbsoluteFile();
        this.rootPath = stripTrailingSlash(toSlashPath(this.absoluteFile));
        String canonicalRootPath = null;
        try {
            File canonicalWorkingCopyRootFile = this.absoluteFile.getCanonicalFile();
            canonicalRootPath = stripTrailingSlash(toSlashPath(
                canonicalWorkingCopyRootFile));
        } catch (IOException e) {
            // The failure is only logged at info level, so construction still succeeds.
            log.infoThrowable(e.getMessage(), e);
        }
        this.canonicalRootPath = canonicalRootPath;

    }

    public File getAbsoluteFile() {
        return this.absoluteFile;
    }

    public File toFile(ChangeEntry2 path) {
        // The root path maps to the root directory itself; any other path is resolved as a child
        // of the root through its getPath string.
        if (path.equals(RepositoryPath.ROOT)) {
            return this.absoluteFile;
        }
        return new File(this.absoluteFile, path.getPath());
    }

    // The forms other files call: getFile(), getRoot() and getWorkingRoot() are getAbsoluteFile(), getFile(path) and
    // resolveFile(path) are toFile(path).
    public File getFile() {
        return getAbsoluteFile();
    }

    public File getRoot() {
        return getAbsoluteFile();
    }

    public File getWorkingRoot() {
        return getAbsoluteFile();
    }

    public File getFile(ChangeEntry2 path) {
        return toFile(path);
    }

    public File resolveFile(ChangeEntry2 path) {
        return toFile(path);
    }

    /**
     * Despite the name, this overload returns a File, the same as toFile; the private
     * toSlashPath(File) below returns the String form.
     */
    public File toSlashPath(ChangeEntry2 path) {
        return toFile(path);
    }

    /**
     * Unlike resolveLogicalPath, this method throws UnexpectedStateException, with both paths in
     * the message, when the file lies outside the root.
     */
    public ChangeEntry2 toLogicalPath(File file, SVNNodeKind nodeKind) {
        ChangeEntry2 result = resolveLogicalPath(file, nodeKind);
        if (result == null) {
            String slashPath = toSlashPath(file);
            throw new UnexpectedStateException(buildErrorMessage(slashPath, null, file));
        }
        return result;
    }

    public ChangeEntry2 toLogicalPathFromEvent(SVNEvent event) {
        File file = event.getFile();
        if (file == null) {
            return null;
        }
        // Returns null when the event carries no file.
        return resolveLogicalPath(file, event.getNodeKind());
    }

    // The form SvnEventErrorHandler calls.
    public ChangeEntry2 findEntry(File file, SVNNodeKind nodeKind) {
        return resolveLogicalPath(file, nodeKind);
    }

    /**
     * Returns null for a file outside the root. For example, with root "/wc", the file
     * "/wc/src/A.java" leaves "/src/A.java", which becomes "src/A.java" and then a FilePath for a
     * FILE kind. The file "/wcx/a" matches no root and gives null.
     */
    public ChangeEntry2 resolveLogicalPath(File file, SVNNodeKind nodeKind) {
        String slashPath = toSlashPath(file);
        String relativePath = null;

        if (isUnderRoot(slashPath, this.rootPath)) {
            relativePath = slashPath.substring(this.rootPath.length());
        } else if (this.canonicalRootPath != null) {
            try {
                String canonicalSlashPath = toSlashPath(file.getCanonicalFile());
                if (isUnderRoot(canonicalSlashPath, this.canonicalRootPath)) {
                    relativePath = canonicalSlashPath.substring(
                            this.canonicalRootPath.length());
                }
            } catch (IOException e) {
                // No action required.
            }
        }

        if (relativePath == null) {
            return null;
        }

        try {
            // Removes every leading slash, so that an exact match with the root yields the empty
            // path.
            while (relativePath.startsWith("/")) {
                relativePath = relativePath.substring(1);
            }

            // Directories map to a directory path; anything else to a file path unless it denotes the root.
            if (nodeKind == SVNNodeKind.DIR
                || (nodeKind != SVNNodeKind.FILE && FileLinkUtil.isNonLinkDirectory(file, false))) {
                return RepositoryPath.fromString(relativePath);
            }
            RepositoryPath relativeRepositoryPath = RepositoryPath.fromString(relativePath);
            // An empty relative path denotes the root and is returned as a RepositoryPath rather
            // than a FilePath.
            if (relativeRepositoryPath.isRoot()) {
                return relativeRepositoryPath;
            }
            return FilePath.of(relativePath);
        } catch (UnexpectedStateException e) {
            // Replaces the path-parsing failure with one whose message names the file, the
            // relative path and both root forms.
            throw new UnexpectedStateException(buildErrorMessage(slashPath, relativePath, file));
        }
    }

    /**
     * The relative path may be null and is then appended as "null"; the canonical file part is
     * left empty if canonicalizing fails.
     */
    private String buildErrorMessage(String slashPath, String result, File file) {
        StringBuffer sb = new StringBuffer();
        sb.append("Can't create logical path '");
        sb.append(result);
        sb.append("' for file '");
        sb.append(slashPath);
        sb.append("'/'");
        try {
            sb.append(toSlashPath(file.getCanonicalFile()));
        } catch (IOException e) {
        }
        sb.append("' with root '");
        sb.append(this.rootPath);
        sb.append("' resp. '");
        sb.append(this.canonicalRootPath);
        sb.append("'.");
        return sb.toString();
    }

    /**
     * A path lies under the root if it equals the root or continues it after a '/' separator.
     */
    private static boolean isUnderRoot(String path, String root) {
        // E.g. with root "/wc", "/wc" and "/wc/a" lie under it, but "/wcx" does not.
        return path.equals(root) || path.startsWith(root + "/");
    }

    private static String stripTrailingSlash(String path) {
        if (path.endsWith("/")) {
            // Only one trailing slash is removed, and a double slash fails the guard; the
            // filesystem root "/" becomes the empty string.
            Guard.checkCondition(!path.endsWith("//"));
            return path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static String toSlashPath(File file) {
        // Converting platform separators to '/' lets all prefix tests use a single separator.
        return file.getAbsolutePath().replace(File.separatorChar, '/');
    }

}
