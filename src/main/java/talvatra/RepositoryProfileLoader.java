/*
 * Looks up the repository profile that matches the URL of a working copy's root, and returns null
 * when no URL is found or when resolving fails with an SVNException, which is logged.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Resolves the repository profile for the root of a working copy.
 */
public final class RepositoryProfileLoader {
  private static final Logger2 logger = LoggerFactory2.getLogger("talvatra.repository.profile");

  public static RepositoryConfig loadProfile(WorkingCopyState wc,
                                          RepositoryProfiles svnFactory) {
    try {
      Handler3 selectedLink = UrlResolver.requireUrl(
          new Context(wc.getPath()), RepositoryPath.ROOT);
      return selectedLink == null? null: svnFactory.findProfileByUrl(selectedLink);
    }
    catch (SVNException e) {
      logger.error(e, e);
      return null;
    }
  }
}
