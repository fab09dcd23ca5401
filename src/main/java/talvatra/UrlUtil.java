/*
 * SVN URL helpers for ancestry, for appending paths and for relative paths, where a path prefix
 * matches only on whole segments.
 */
package talvatra;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

public final class UrlUtil
{
    public static boolean isAncestorUrl(SVNURL ancestor, SVNURL other)
    {
        // The scheme, the host, whether a port is given and the port number must all match before
        // the paths are compared.
        if (!ancestor.getProtocol().equals(other.getProtocol()) || !ancestor.getHost().equals(other.getHost()) ||
          ancestor.hasPort() != other.hasPort() || ancestor.getPort() != other.getPort())
        {
            return false;
        }

        return isPathPrefix(ancestor.getPath(), other.getPath());
    }

    /**
     * Lombok's SneakyThrows lets the SVNException from SVNURL.create propagate without a throws
     * clause.
     */
    @SneakyThrows
    public static SVNURL appendPath(SVNURL base, String path)
    {
        int port = base.hasPort() ? base.getPort() : -1;
        return SVNURL.create(base.getProtocol(), base.getUserInfo(), base.getHost(), port,
          SVNPathUtil.append(base.getPath(), path), false);
    }

    public static boolean isPathPrefix(String prefix, String path)
    {
        Guard.requireNonNull(prefix);
        Guard.requireNonNull(path);

        if (!path.startsWith(prefix))
        {
            return false;
        }

        // "/a" is a prefix of "/a" and of "/a/b" but not of "/ab". A prefix ending in "/", such as
        // "/a/", matches any path that starts with it.
        return path.equals(prefix) || (prefix.length() > 0 && prefix.charAt(prefix.length() - 1) == '/') ||
          path.startsWith(prefix + "/");
    }

    public static String relativePath(String base, String path)
    {
        Guard.requireNonNull(base);
        Guard.requireNonNull(path);

        if (!isPathPrefix(base, path))
        {
            return null;
        }

        // Keeps the separator: relativePath("/a", "/a/b") is "/b", and equal paths give "". A base
        // that is not a prefix gives null.
        return path.substring(base.length());
    }
}
