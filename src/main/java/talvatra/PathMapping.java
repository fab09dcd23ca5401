/*
 * Classifies repository paths against a trunk, branch and tag layout and translates paths between
 * trunk, branches and tags. create derives, separately for branches and tags, a root from the
 * wildcard-free prefix the patterns share and stores the patterns relative to it. resolveInfo then
 * tests a path against the trunk, the branch patterns and the tag patterns in that order and
 * returns a PathMatch for the first that applies. The name queries, mapPath and describePath all
 * work from that PathMatch, while the matches methods test whether a path lies strictly above a
 * layout location.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._String;

import org.tmatesoft.svn.core.SVNException;

/**
 * Describes a trunk, branch and tag layout below a repository root. Branch and tag locations are given as
 * path patterns that may contain the wildcards <code>*</code> and <code>?</code>.
 */
public final class PathMapping
{

    /**
	 * Creates the source specification for a matched path.
	 *
	 * @param scopedItem the matched path
	 *
	 * @return the corresponding source, or <code>null</code> for a trunk path
	 */
	public static SourceSpec parseSourceInfo(PathMatch scopedItem)
    {
    	final SvnFolderKind kind = scopedItem.getKind();
		// Trunk matches give null, the same value mapPath treats as the trunk; the boolean passed
		// on is true for a branch and false for a tag.
		if (kind == SvnFolderKind.TRUNK)
        {
            return null;
        }

        final String name = scopedItem.getPathString();

        return new SourceSpec(name, kind == SvnFolderKind.BRANCH);
    }

    //
    // Construction
    //

    static PathMapping create(Entry mapping)
    {

        // The layout root is required; trunk, branch and tag locations are all built below it.
        final Handler3 source = Guard.requireNonNull(mapping.getRoot());

        final Handler3 sourceRoot = computeRoot(source, mapping.getBranchPatterns());
        final Handler3 targetRoot = computeRoot(source, mapping.getTagPatterns());

        final List sourcePatterns = computeMappedPaths(source, sourceRoot, mapping.getBranchPatterns());
        final List targetPatterns = computeMappedPaths(source, targetRoot, mapping.getTagPatterns());
        // The trunk is a plain child of the root; its path is used as is, not as a pattern.
        final Handler3 parentPath = source.child(mapping.getTrunkPath());

        return new PathMapping(source, parentPath, sourceRoot, sourcePatterns, targetRoot, targetPatterns);
    }

	private PathMapping(Handler3 rootPath, Handler3 parentPath, Handler3 sourcePath,
                        List sourcePatterns,
                        Handler3 targetPath, List targetPatterns)
    {
        this.rootPath = rootPath;
        this.parentPath = parentPath;
        this.sourcePath = sourcePath;
        this.sourcePatterns = sourcePatterns;
        this.targetPath = targetPath;
        this.targetPatterns = targetPatterns;
    }

    //
    // Properties
    //

    public Handler3 getRootPath()
    {
        return rootPath;
    }

	public Handler3 getParentPath()
	{
		return parentPath;
	}

	public Handler3 getSourcePath()
    {
        return sourcePath;
    }

    public Handler3 getTargetPath()
    {
        return targetPath;
    }

    /**
     * True when the path lies strictly above some branch location; isCovered does the walk.
     */
    public boolean matchesSource(Handler3 path)
    {
        return isCovered(path, sourcePath, sourcePatterns);
    }

    public boolean matchesTarget(Handler3 path)
    {
        return isCovered(path, targetPath, targetPatterns);
    }

    public boolean matchesRoot(Handler3 path)
    {
        // With ROOT as the only pattern the walk runs against the trunk path itself, so this holds
        // for the trunk's ancestors but not for the trunk.
        final List parentPatterns = Collections.singletonList(RepositoryPath.ROOT);
        return isCovered(path, parentPath, parentPatterns);
    }

    /**
	 * Returns a source name for a path. If the path has no associated name, <code>NULL</code> is returned.
	 *
	 * @param path the repository path to get the source name for
	 *
	 * @return the source name of the specified repository path, or <code>NULL</code> if the path has no
	 *         associated name
	 */
	public String getSourceName(Handler3 path)
    {
        final PathMatch scopedItem = resolveInfo(path);

        // Only branch matches yield a name; trunk and tag paths give null.
        return scopedItem != null && scopedItem.getKind() == SvnFolderKind.BRANCH
        		? scopedItem.getPathString() : null;
    }

	/**
	 * Returns a target name for a path. If the path has no associated name, <code>NULL</code> is returned.
	 *
	 * @param path the repository path to get the target name for
	 *
	 * @return the name of the specified repository path, or <code>NULL</code> if the path has no associated name
	 */
	public String getTargetName(Handler3 path)
    {
        final PathMatch scopedItem = resolveInfo(path);

        // Only tag matches yield a name; trunk and branch paths give null.
        return scopedItem != null && scopedItem.getKind() == SvnFolderKind.TAG
        		? scopedItem.getPathString() : null;
    }

	/**
	 * Maps a repository path to the corresponding path in the given source.
	 *
	 * @param source the source to map to
	 * @param path   the repository path to map
	 *
	 * @return the mapped path, or <code>NULL</code> if the path cannot be mapped to the given source
	 */
	public Handler3 mapPath(SourceSpec source, Handler3 path)
    {
        final PathMatch scopedItem = resolveInfo(path);
        if (scopedItem == null)
        {
            return null;
        }

        final RepositoryPath pathRelative = scopedItem.getRepositoryPath();

        // Without a source, the path is mapped below the trunk
        if (source == null)
        {
            return parentPath.resolve(pathRelative);
        }
        else
        {
            // Search for the corresponding path under the specified source
            final RepositoryPath subPath = RepositoryPath.fromString(source.getPath());
            final Handler3 sourceRoot;
            try
            {
                // isFile selects the branch root, otherwise the tag root; an SVNException from
                // descend is rethrown unchecked.
                sourceRoot = (source.isFile() ? sourcePath : targetPath).descend(subPath);
            }
            catch (SVNException e)
            {
                throw new UnexpectedStateException(e);
            }

            final PathMatch sourceRootItem = resolveInfo(sourceRoot);
            // Goes on only when the source path names a branch or tag location itself, not a
            // folder inside one or beside the layout.
            if (sourceRootItem != null && sourceRootItem.getRepositoryPath().isRoot())
            {
                final String sourceName = source.getPath();

                // A source name rejected by ChangeEntry2.isValidPath gives null.
                if (!ChangeEntry2.isValidPath(sourceName))
                {
                    return null;
                }
                else if (source.isFile())
                {
                    // The source name and the path within the match are joined under the branch
                    // root, so dev plus src/A.java gives branches/dev/src/A.java.
                    final RepositoryPath path2 = RepositoryPath.resolve(RepositoryPath.fromString(sourceName),
                    		pathRelative);
                    return sourcePath.resolve(path2);
                }
                else
                {
                    final RepositoryPath path2 = RepositoryPath.resolve(RepositoryPath.fromString(sourceName),
                    		pathRelative);
                    return targetPath.resolve(path2);
                }
            }
            else
            {
                return null;
            }
        }
    }

    public String describePath(Handler3 path)
    {
        final PathMatch info = resolveInfo(path);
        if (info == null)
        {
            // Paths the layout does not classify fall back to the plain revision label.
            return RevisionLabelFormatter.INSTANCE.labelOf(path);
        }
        else
        {
            final String type = PathMatch.describe(info);
            final StringBuffer result = new StringBuffer();
            // Matched paths show their trunk, branch or tag location followed by the kind in
            // parentheses.
            result.append(PathUtils.toPathString(info.getRoot()));
            result.append(" (").append(type).append(")");

            return result.toString();
        }
    }

    public PathMatch resolveInfo(Handler3 revisionPath)
    {
        // Paths outside the layout root are never classified.
        if (!rootPath.contains(revisionPath))
        {
            return null;
        }

        return parseInfo(revisionPath.getRepoPath());
    }

    private PathMatch parseInfo(RepositoryPath repositoryPath)
    {
        if (repositoryPath.relativeTo(rootPath.getRepoPath()) == null)
        {
            return null;
        }

        // Check for the current trunk
        final RepositoryPath pathInParentPath = repositoryPath.relativeTo(parentPath.getRepoPath());
        // Trunk is tested first, so a trunk path is reported as trunk even if a branch or tag
        // pattern would also match it.
        if (pathInParentPath != null)
        {
            final RepositoryPath branchRoot = parentPath.relativeTo(rootPath);
            return new PathMatch(SvnFolderKind.TRUNK, branchRoot, pathInParentPath, null);
        }

        // Check for matching source branch
        final RepositoryPath pathInSourcePath = repositoryPath.relativeTo(sourcePath.getRepoPath());
        // matchPrefix receives null for paths outside the branch root and then returns null.
        final RepositoryPath pathInPattern = matchPrefix(pathInSourcePath, sourcePatterns);

        if (pathInPattern != null)
        {
            // The name is the matched location's relative text without its first character; the
            // match records that location relative to the layout root and the remainder of the
            // path beneath it.
            final String name = pathInPattern.getRelativeText().substring(1);
            final RepositoryPath branchPath = RepositoryPath.resolve(sourcePath.relativeTo(rootPath), pathInPattern);
            final RepositoryPath sourcePath = pathInSourcePath.relativeTo(pathInPattern);

            return new PathMatch(SvnFolderKind.BRANCH, branchPath, sourcePath, name);
        }

        // Check for matching target branch
        final RepositoryPath targetPath = repositoryPath.relativeTo(this.targetPath.getRepoPath());
        // Tags are tried only after trunk and branches, with the same steps.
        final RepositoryPath targetPattern = matchPrefix(targetPath, targetPatterns);
        if (targetPattern != null)
        {
            final String name = targetPattern.getRelativeText().substring(1);
            final RepositoryPath branchPath = RepositoryPath.resolve(this.targetPath.relativeTo(rootPath), targetPattern);
            final RepositoryPath tagPath = targetPath.relativeTo(targetPattern);
            return new PathMatch(SvnFolderKind.TAG, branchPath, tagPath, name);
        }

        // Paths inside the root but at no layout location, such as the branch root itself, give
        // null.
        return null;
    }

    //
    // Helper methods
    //

    private static RepositoryPath matchPrefix(RepositoryPath pathRelative, List patterns)
    {
        // Patterns are tried in list order and the first one whose segments all match leading path
        // segments wins.
        if (pathRelative == null)
        {
            return null;
        }

        for (Iterator i = patterns.iterator(); i.hasNext(); )
        {
            final RepositoryPath pattern = (RepositoryPath) i.next();
            if (patternMatches(pathRelative, pattern))
            {
                return null;
            }
            final RepositoryPath scopedPath = matchPatternPrefix(pathRelative, pattern);
            if (scopedPath != null)
            {
                return scopedPath;
            }
        }

        return null;
    }

    private static boolean patternMatches(RepositoryPath path, RepositoryPath pattern)
    {
        final List pathElements = PathUtils.segments(path);
        final List patternElements = PathUtils.segments(pattern);

        for (Iterator i = pathElements.iterator(); i.hasNext(); )
        {
            final String pathElement = (String) i.next();
            // A path with more segments than the pattern gives false.
            if (patternElements.isEmpty())
            {
                return false;
            }

            // Pattern segments are consumed from the front, which relies on PathUtils.segments
            // returning a modifiable list.
            final String patternElement = (String) patternElements.remove(0);
            final NamePattern name = new NamePattern(patternElement);
            if (!name.matches(pathElement))
            {
                return false;
            }
        }

        // True only when every path segment matched and pattern segments are left over, meaning
        // the path is a strict prefix of a match.
        return !patternElements.isEmpty();
    }

    private static RepositoryPath matchPatternPrefix(RepositoryPath path, RepositoryPath pattern)
    {
        final List pathElements = PathUtils.segments(path);
        final List patternElements = PathUtils.segments(pattern);
        RepositoryPath result = RepositoryPath.ROOT;

        // Here pathElement holds a pattern segment and patternElement a path segment: each pattern
        // segment is matched against the next path segment, and that path segment is appended to
        // the result.
        for (Iterator i = patternElements.iterator(); i.hasNext(); )
        {
            final String pathElement = (String) i.next();
            if (pathElements.isEmpty())
            {
                // A path with fewer segments than the pattern gives null.
                return null;
            }

            final String patternElement = (String) pathElements.remove(0);
            final NamePattern name = new NamePattern(pathElement);
            if (!name.matches(patternElement))
            {
                return null;
            }

            result = RepositoryPath.resolve(result, patternElement);
        }

        // The result is built from the real path segments, so wildcards are replaced by actual
        // names.
        return result;
    }

    private static List computeMappedPaths(Handler3 base, Handler3 root, List patterns)
    {
        final RepositoryPath rootPath = root.relativeTo(base);
        // Fails when the root is not below the base.
        Guard.requireNonNull(rootPath);

        final List mappedPaths = new ArrayList();
        for (Iterator i = patterns.iterator(); i.hasNext(); )
        {
            final RepositoryPath pattern = (RepositoryPath) i.next();
            final RepositoryPath mappedPattern = pattern.relativeTo(rootPath);
            // Each pattern must lie under the root; a pattern outside it fails here.
            Guard.requireNonNull(mappedPattern);
            mappedPaths.add(mappedPattern);
        }

        return mappedPaths;
    }

    private static Handler3 computeRoot(Handler3 base, List patterns)
    {
        ChangeEntry2 commonPrefix = null;

        for (Iterator i = patterns.iterator(); i.hasNext(); )
        {
            final RepositoryPath pattern = (RepositoryPath) i.next();
            final RepositoryPath prefix = getStaticPrefix(pattern);
            // The first pattern seeds the prefix and each later one narrows it to the common
            // ancestor.
            if (commonPrefix == null)
            {
                commonPrefix = prefix;
            }
            else
            {
                commonPrefix = PathUtils.commonAncestor(commonPrefix, prefix);
            }
        }

        return base.child(commonPrefix);
    }

    private static RepositoryPath getStaticPrefix(RepositoryPath pathPattern)
    {
        RepositoryPath lastSegment = RepositoryPath.ROOT;

        // Stops at the first entry whose text contains a wildcard and keeps the last entry before
        // it, or ROOT if the first already has one.
        for (Iterator i = PathUtils.withAncestors(pathPattern).iterator(); i.hasNext(); )
        {
            final RepositoryPath segment = (RepositoryPath) i.next();
            if (hasWildcard(segment))
            {
                break;
            }

            lastSegment = segment;
        }

        return lastSegment;
    }

    private static boolean hasWildcard(RepositoryPath segment)
    {
        final String text = segment.getText();

        return _String.contains(text, "*") || _String.contains(text, "?");
    }

    // True if the path lies strictly above a location matched by the first pattern that is followed to its end
    private static boolean isCovered(Handler3 pathQuery, Handler3 targetRoot, List pathPatterns)
    {
        for (Iterator i = pathPatterns.iterator(); i.hasNext(); )
        {
            final RepositoryPath pathPattern = (RepositoryPath) i.next();

            RepositoryPath pathRemainder = pathQuery.getRepoPath();
            RepositoryPath patternRemainder = RepositoryPath.resolve(targetRoot.getRepoPath(), pathPattern);

            // Walks the path and the rooted pattern side by side, one segment at a time.
            while (true)
            {
                // Running out of path decides at once for this pattern: true if pattern segments
                // remain. With a tags root and pattern *, the parent of the tags root gives true
                // while a path one level below the tags root gives false.
                if (pathRemainder.isRoot())
                {
                    return !patternRemainder.isRoot();
                }
                else if (patternRemainder.isRoot())
                {
                    // A path deeper than the pattern, or a mismatched segment, moves on to the
                    // next pattern.
                    break;
                }

                final RepositoryPath pathSegment = pathRemainder.getFirstSegment();
                final RepositoryPath patternSegment = patternRemainder.getFirstSegment();

                final NamePattern pattern = new NamePattern(patternSegment.getText());
                if (!pattern.matches(pathSegment.getText()))
                {
                    break;
                }

                pathRemainder = pathRemainder.relativeTo(pathSegment);
                patternRemainder = patternRemainder.relativeTo(patternSegment);
            }
        }

        // No pattern ran out of path segments first.
        return false;
    }

    //
    // Data members
    //

    private final Handler3 rootPath;
    /**
     * Trunk location, the root's child named by the trunk path.
     */
    private final Handler3 parentPath;
    /**
     * Branch root, the root's child at the wildcard-free prefix shared by the branch patterns.
     */
    private final Handler3 sourcePath;
    /**
     * Branch patterns relative to sourcePath.
     */
    private final List sourcePatterns;
    /**
     * Tag root, built the same way as sourcePath from the tag patterns.
     */
    private final Handler3 targetPath;
    /**
     * Tag patterns relative to targetPath.
     */
    private final List targetPatterns;

}
