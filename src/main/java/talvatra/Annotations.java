/*
 * Declares building a RevisionHolder from a Handler3, log cache, repository opener, charset and
 * action source, plus a count.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public interface Annotations {
  RevisionHolder createOperation(final Handler3 url, final LogCache3 logCache,
                             final SvnRepositoryOpener kit,
                             final String charset, final ActionSource actionSource) throws SVNException;

  int getCount();
}
