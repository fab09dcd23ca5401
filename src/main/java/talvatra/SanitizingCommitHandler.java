/*
 * Rejects a commit when any item's URL ends in a name with control characters or characters from a
 * configurable set, checking before the commit message and again before the revision properties
 * are produced.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.wc.DefaultSVNCommitHandler;
import org.tmatesoft.svn.core.wc.SVNCommitItem;

final class SanitizingCommitHandler extends DefaultSVNCommitHandler {
  /**
   * Read once at class load from a system property; the default is the set of characters Windows
   * forbids in file names.
   */
  private static final String DISALLOWED_CHARACTERS = System.getProperty("talvatra.commit.disallowed-filename-characters", "<>:\"/\\|?*");

  public String getCommitMessage(String message, SVNCommitItem[] items) throws SVNException {
    validateItems(items);

    return super.getCommitMessage(message, items);
  }

  public SVNProperties getRevisionProperties(String message, SVNCommitItem[] items, SVNProperties revisionProperties) throws SVNException {
    validateItems(items);

    return super.getRevisionProperties(message, items, revisionProperties);
  }

  private static void validateItems(SVNCommitItem[] items) throws SVNException {
    for (SVNCommitItem item : items) {
      Handler3 url = Handler3.fromSvnUrl(item.getURL());

      String encodedName = url.getRepoPath().getName();
      if (encodedName != null) {
        validateName(url, encodedName);
      }
    }
  }

  private static void validateName(Handler3 url, String encodedName) {
    for (int i = 0; i < encodedName.length(); i++) {
      char ch = encodedName.charAt(i);
      // Codes 0 to 30 and any listed character fail; the name a?b fails on its question mark.
      if (ch < 31 || DISALLOWED_CHARACTERS.indexOf(ch) >= 0) {
        throw new UnexpectedStateException("URL '" + url.getDecodedUrl() + "' contains characters which can't be used on certain file systems.");
      }
    }
  }
}
