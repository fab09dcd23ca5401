/*
 * Groups a conflicted file with its three companion files by scanning a map from paths to
 * working-copy status. detect accepts the file only when it is modified or merged. It then looks
 * among unversioned entries for paths that extend the file's own path with a .base, .local or
 * .repository suffix. All three must be found, or null is returned.
 */
package talvatra;

import java.util.Map;
import java.util.Set;

public final class ConflictFileSet
{
	private ConflictFileSet(final FilePath mergedFile, final FilePath baseFile, final FilePath localFile, final FilePath repositoryFile)
	{
		this.mergedFile = mergedFile;
		this.baseFile = baseFile;
		this.localFile = localFile;
		this.repositoryFile = repositoryFile;
	}

	// Finds the unversioned .base/.local/.repository files that belong to the given file.
	public static ConflictFileSet detect(FilePath file, Map statuses)
	{
		if (statuses.get(file) != WorkingCopyStatus2.MODIFIED && statuses.get(file) != WorkingCopyStatus2.MERGED)
		{
			return null;
		}

		FilePath base = null;
		FilePath local = null;
		FilePath repository = null;

		for (FilePath candidate : (Set<FilePath>) statuses.keySet())
		{
			// The candidate is compared with the file by reference. For "a.txt", the entry
			// "a.txt.base" leaves ".base" and matches, while "a.txt2.base" leaves "2.base" and is
			// ignored. When several entries match the same suffix, the last one the key set yields
			// wins.
			if (candidate != file && statuses.get(candidate) == WorkingCopyStatus2.UNVERSIONED)
			{
				String s = candidate.getPath();
				if (s.startsWith(file.getPath()))
				{
					s = s.substring(file.getPath().length());
					if (s.startsWith(".base"))
					{
						base = candidate;
					}
					else if (s.startsWith(".local"))
					{
						local = candidate;
					}
					else if (s.startsWith(".repository"))
					{
						repository = candidate;
					}
				}
			}
		}

		if (base == null || local == null || repository == null)
		{
			return null;
		}

		return new ConflictFileSet(file, base, local, repository);
	}

	public FilePath getMergedFile()
	{
		return mergedFile;
	}

	public FilePath getBaseFile()
	{
		return baseFile;
	}

	public FilePath getLocalFile()
	{
		return localFile;
	}

	public FilePath getRepositoryFile()
	{
		return repositoryFile;
	}

	private final FilePath mergedFile;

	private final FilePath baseFile;

	private final FilePath localFile;

	private final FilePath repositoryFile;
}
