package talvatra;

/**
 * Class to hold a logical absolute path within a repository: {@code /the/path}.
 * <p/>
 * Always is absolute and normalized.
 * That implies that the root is a single "/", other paths do not contain trailing slashes and no successive slashes.
 */
public abstract class ChangeEntry2
{
	private final String path;

	public abstract boolean isDirectory();

	/**
	 * Returns whether or not the given path is a valid repository path; a missing leading "/" is added
	 * before the check.
	 *
	 * @param path the path
	 * @return {@code true} if and only if the path is valid
	 */
	public static boolean isValidPath(String path)
	{
		// A null path throws NullPointerException here.
		if (!path.startsWith("/"))
			path = "/" + path;
		return isNormalized(path);
	}


	/**
	 * Creates a new repository based path
	 *
	 * @param fullPath the full path, beginning with "/"
	 */
	protected ChangeEntry2(String fullPath)
	{
		Guard.requireNonNull(fullPath);
		// isNormalized alone accepts a trailing slash such as "/a/", so this check rejects it for
		// every path except the root "/".
		Guard.checkCondition(fullPath.length() == 1 || !fullPath.endsWith("/"));
		Guard.checkCondition(isNormalized(fullPath), fullPath);

		this.path = fullPath;
	}

	public final String toString()
	{
		return this.path;
	}


	public final int hashCode()
	{
		return this.path.hashCode();
	}

	public final boolean equals(Object obj)
	{
		// Equality needs the same concrete class, so two subclasses with equal paths are not
		// equal; hashCode uses only the path.
		if (obj == null || obj.getClass() != this.getClass())
			return false;

		ChangeEntry2 that = (ChangeEntry2)obj;
		return this.path.equals(that.path);
	}

	/**
	 * Returns the last part of the path, i.e. for "/src/talvatra/Foo.java" it is "Foo.java".
	 *
	 * @return the name or the empty string, never {@code null}
	 */
	public final String getName()
	{
		// Valid paths always contain the leading slash, so index is at least 0; the root gives the
		// empty name.
		int index = this.path.lastIndexOf('/');
		if (index < 0)
			return path;

		return this.path.substring(index + 1);
	}

	public final String getPath()
	{
		return this.path;
	}

	// The form CheckoutPanel calls: the path.
	public final String getRelativePath()
	{
		return getPath();
	}

	/**
	 * Returns the parent of this path.
	 *
	 * @return the parent, or {@code null} for the root
	 */
	public final RepositoryPath getParent()
	{
		if (this.path.equals("/"))
			return null;

		int index = this.path.lastIndexOf('/');
		// Index 0 means a top-level path such as "/a", whose parent is the root. "/a/b" gives
		// "/a".
		if (index == 0)
			return RepositoryPath.ROOT;

		return RepositoryPath.fromString(this.path.substring(0, index));
	}

	private static boolean isNormalized(String path)
	{
		if (!path.startsWith("/"))
			return false;

		// Starts as true to account for the leading slash, so "//x" fails at i=1.
		boolean lastSlash = true;

		for (int i = 1, len = path.length(); i < len; i++)
		{
			char c = path.charAt(i);
			if (c == '/')
			{
				if (lastSlash)
					return false;
				lastSlash = true;
			}
			else
				lastSlash = false;
		}

		return true;
	}
}
