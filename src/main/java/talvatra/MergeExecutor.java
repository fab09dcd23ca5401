/*
 * Single operation contract for running a merge from a repository path; failures surface as
 * SVNException.
 */
package talvatra;

import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public interface MergeExecutor {
    void execute(RepositoryPath sourcePath, KeyedEntrySet entries, Set fromRevisions, Set localPaths, RevisionId stopAfter, ClientHolder progressMonitor) throws SVNException;
}
