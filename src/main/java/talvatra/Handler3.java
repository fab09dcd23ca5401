/*
 * Holds the parts of an SVN URL (protocol, optional user info, host, optional port and a
 * repository path) and rebuilds an SVNURL from them on demand. Factories parse a string or take an
 * SVNURL and go through create. create validates the path, takes protocol, host and user info back
 * from SVNURL and refuses the file protocol. parent, child and withEmptyPath build instances
 * directly, without that check. The relationship methods compare protocol, user info, host and
 * port before looking at paths, and several public methods are plain aliases of others.
 */
package talvatra;

import java.util.Arrays;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * Holds a repository URI.
 * <p/>
 * It can handle URIs with and without paths.
 */
public final class Handler3
{
    private final String protocol;
    private final String userInfo;
    private final String host;
    /**
     * Null means no explicit port; equals and the relationship checks treat a null port and a
     * number as different.
     */
    private final Integer port;
    private final RepositoryPath path;

    /////////////////////////////////////////////////////////////////////////
    // Creation
    /////////////////////////////////////////////////////////////////////////

    public static Handler3 fromDecodedUrl(String pathString)
            throws SVNException
    {
        return fromSvnUrl(SVNURL.parseURIDecoded(pathString));
    }

    public static Handler3 fromEncodedUrl(String pathString)
            throws SVNException
    {
        return fromSvnUrl(SVNURL.parseURIEncoded(pathString));
    }

    public static Handler3 fromSvnUrl(SVNURL url)
            throws SVNException
    {
        // Only an explicit port is kept; otherwise the port is null.
        return create(
                url.getProtocol(),
                url.getUserInfo(),
                url.getHost(),
                url.hasPort() ? new Integer(url.getPort()) : null,
                url.getPath());
    }

    /**
     * Returns null when the protocol, host or port differ. User info is not compared, and the
     * result keeps a's user info. For a at /repo/a/x and b at /repo/a/y on the same server, the
     * result points to the common ancestor that PathUtils computes for the two paths.
     */
    public static Handler3 merge(Handler3 a, Handler3 b)
    {
        if (!a.protocol.equals(b.protocol))
        {
            return null;
        }

        if (!a.host.equals(b.host))
        {
            return null;
        }

        if (!CompareUtils.equalsNullSafe(a.port, b.port))
        {
            return null;
        }

        RepositoryPath common = PathUtils.commonAncestor(Arrays.asList(new RepositoryPath[]{ a.path, b.path}));

        try
        {
            return create(a.protocol, a.userInfo, a.host, a.port, common.getPath());
        }
        catch (SVNException e)
        {
            // create declares SVNException; here it is rethrown unchecked so merge need not
            // declare it.
            throw new UnexpectedStateException(e);
        }
    }

    public static Handler3 create(String protocol, String userInfo, String host, Integer port, String path)
            throws SVNException
    {
        if (!ChangeEntry2.isValidPath(path))
        {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN,
                    "Malformed URL-path '" + path + "'."));
        }
        // A missing port is passed to SVNURL as -1.
        SVNURL url = SVNURL.create(protocol, userInfo, host, port != null ? port.intValue() : -1, path, false);

        // The stored protocol, host and user info are taken back from the SVNURL, while the port
        // and the path keep the values passed in.
        protocol = url.getProtocol();
        host = url.getHost();
        userInfo = url.getUserInfo();
        // The file check runs on the protocol as SVNURL reports it, after the SVNURL has been
        // built.
        if (protocol.equals("file"))
        {
            throw new SvnWrapperException("'file:///'-protocol is currently not supported.");
        }

        RepositoryPath repoPath = RepositoryPath.fromString(path);

        return new Handler3(protocol, userInfo, host, port, repoPath);
    }

    public static Handler3 withEmptyPath(Handler3 wrapper)
    {
        // Keeps every server part, including user info and port, and replaces only the path with
        // the root.
        return new Handler3(wrapper.protocol, wrapper.userInfo, wrapper.host, wrapper.port, RepositoryPath.ROOT);
    }

    private Handler3(String protocol, String userInfo, String host, Integer port, RepositoryPath path)
    {
        this.protocol = protocol;
        this.userInfo = userInfo;
        this.host = host;
        this.port = port;
        this.path = path;
    }

    /////////////////////////////////////////////////////////////////////////
    // Object Overrides
    /////////////////////////////////////////////////////////////////////////

    public int hashCode()
    {
        // Uses only host and path, a subset of the fields equals compares, so equal instances
        // always get equal hash codes.
        return host.hashCode() ^ path.hashCode();
    }

    public boolean equals(Object o)
    {
        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }
        Handler3 other = (Handler3) o;

        return protocol.equals(other.protocol) &&
               CompareUtils.equalsNullSafe(userInfo, other.userInfo) &&
               host.equals(other.host) &&
               CompareUtils.equalsNullSafe(port, other.port) &&
               path.equals(other.path);
    }

    public String toString()
    {
        // Builds a fresh SVNURL on each call; nothing is cached.
        return toSvnUrl().toString();
    }

    /////////////////////////////////////////////////////////////////////////
    // toSvnUrl
    /////////////////////////////////////////////////////////////////////////

    public SVNURL toSvnUrl()
    {
        try
        {
            return buildSvnUrl(protocol, userInfo, host, port, path);
        }
        catch (SVNException e)
        {
            // A failure while rebuilding surfaces as an unchecked exception from every accessor
            // that goes through toSvnUrl.
            throw new UnexpectedStateException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Accessor-Methods
    /////////////////////////////////////////////////////////////////////////

    public String getDecodedUrl()
    {
        return toSvnUrl().toDecodedString();
    }

    public String getUrl()
    {
        return toSvnUrl().toString();
    }

    public String getProtocol()
    {
        return protocol;
    }

    // The forms first-commit callers use: the scheme, and whether other lies below this one.
    public String getScheme()
    {
        return getProtocol();
    }

    public boolean includes(Handler3 other)
    {
        return isAncestorOf(other);
    }

    public String getUserInfo()
    {
        return userInfo;
    }

    public String getHost()
    {
        return host;
    }

    public Integer getPort()
    {
        return port;
    }

    public String getPath()
    {
        return getPathOrNull();
    }

    public String getPathOrNull()
    {
        // At the server root this returns null rather than an empty or slash path; getPath behaves
        // the same way.
        return !path.isRoot()
               ? path.getPath()
               : null;
    }

    public RepositoryPath getRepoPath()
    {
        return path;
    }

    /** The last path element; at the server root, which has none, the host. */
    public String getName()
    {
        return path.isRoot() ? host : path.getName();
    }

    /////////////////////////////////////////////////////////////////////////
    // Path-Handling (results might not always denote valid URLs)
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the parent-url.<br>
     * Is <code>null</code> for the server-root.
     *
     * @return The parent-url.
     */
    public Handler3 parent()
    {
        // The new instance skips create, so its path is not checked again.
        return path.isRoot()
               ? null
               : new Handler3(protocol, userInfo, host, port, path.getParent());
    }

    /**
     * Creates a child of this handler with the specified name.<br>
     *
     * @param entry The name of the child-resource
     * @return The child-url.
     */
    public Handler3 child(ChangeEntry2 entry)
    {
        Guard.requireNonNull(entry);

        // Unlike descend, child builds the instance directly, with no path validation and no
        // file-protocol check.
        return new Handler3(protocol, userInfo, host, port, RepositoryPath.resolve(path, entry));
    }

    /**
     * Creates a sub-path of this handler with the specified name.<br>
     *
     * @param child The relative path from this handler to the sub-resource (separated by slashes)
     * @return The sub-url.
     */
    public Handler3 descend(ChangeEntry2 child)
            throws SVNException
    {
        Guard.requireNonNull(child);

        // Going through create means the descended path is validated and can raise SVNException.
        String descendedPath = RepositoryPath.resolve(path, child.getPath()).getPath();

        return create(protocol, userInfo, host, port, descendedPath);
    }

    /////////////////////////////////////////////////////////////////////////
    // Relationships
    /////////////////////////////////////////////////////////////////////////

    // The form other files call: contains(other) is isAncestorOf(other).
    public boolean contains(Handler3 other)
    {
        return isAncestorOf(other);
    }

    // The form MergeTrackingLogHandler calls: a range covers the path itself and everything below it.
    public boolean covers(Handler3 other)
    {
        return isAncestorOf(other);
    }

    // fromUrl is fromSvnUrl, forEntry is child.
    public static Handler3 fromUrl(SVNURL url)
            throws SVNException
    {
        return fromSvnUrl(url);
    }

    public Handler3 forEntry(ChangeEntry2 entry)
    {
        return child(entry);
    }

    // relativeTo is pathRelativeTo, resolve is child.
    public RepositoryPath relativeTo(Handler3 other)
    {
        return pathRelativeTo(other);
    }

    public Handler3 resolve(RepositoryPath path)
    {
        return child(path);
    }

    public boolean isAncestorOf(Handler3 other)
    {
        if (!protocol.equals(other.protocol) ||
            !CompareUtils.equalsNullSafe(userInfo, other.userInfo) ||
            !host.equals(other.host) ||
            !CompareUtils.equalsNullSafe(port, other.port))
        {
            return false;
        }

        // Both paths are first resolved against the root so they compare in the same form; this is
        // an ancestor exactly when relativeTo returns a non-null path of the other path under this
        // one.
        RepositoryPath otherPath = RepositoryPath.resolve(RepositoryPath.ROOT, other.path);
        RepositoryPath ownPath = RepositoryPath.resolve(RepositoryPath.ROOT, path);

        return otherPath.relativeTo(ownPath) != null;
    }

    /**
     * @param other The item this item's path is made relative to.
     * @return This item's path relative to the other's path or <code>null</code>, if
     *         the two don't share the same repository root.
     */
    public RepositoryPath pathRelativeTo(Handler3 other)
    {
        if (!protocol.equals(other.protocol) ||
            !CompareUtils.equalsNullSafe(userInfo, other.userInfo) ||
            !host.equals(other.host) ||
            !CompareUtils.equalsNullSafe(port, other.port))
        {
            return null;
        }

        // Unlike isAncestorOf, the paths are not resolved against the root before comparing.
        return path.relativeTo(other.path);
    }

    /////////////////////////////////////////////////////////////////////////
    // Helper-Methods
    /////////////////////////////////////////////////////////////////////////

    private static SVNURL buildSvnUrl(String protocol, String userInfo, String host, Integer port, RepositoryPath repoPath)
            throws SVNException
    {
        String path = repoPath.getPath();

        // Normalizes the path to one leading slash and no trailing slash. For example,
        // "trunk/src/" becomes "/trunk/src", and "/" is stripped to "" and then becomes "/" again.
        if (path.endsWith("/"))
        {
            path = path.substring(0, path.length() - 1);
        }
        if (!path.startsWith("/"))
        {
            path = "/" + path;
        }

        String userInfoFull;
        if (userInfo != null)
        {
            userInfoFull = userInfo + "@";
        }
        else
        {
            userInfoFull = "";
        }
        String portFull;
        if (port != null)
        {
            portFull = ":" + port.intValue();
        }
        else
        {
            portFull = "";
        }

        String urlString = protocol + "://" + userInfoFull + host + portFull + path;

        return SVNURL.parseURIDecoded(urlString);
    }
}
