/*
 * Implementations receive external definitions as repository paths with a status, or as file
 * targets; both add methods may throw SVNException.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Callback for collecting external paths and entries.
 */
public interface RevisionCallbacks {
  boolean hasPath(RepositoryPath repositoryPath);

  void addPath(RepositoryPath path, ExternalStatus status, boolean forced) throws SVNException;

  void addEntry(FilePath externalTarget, ExternalStatus entry) throws SVNException;

  void refresh();
}
