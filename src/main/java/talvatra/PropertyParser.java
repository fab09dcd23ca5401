/*
 * Converts Subversion keyword-substitution settings to and from their property text. Each of the
 * five keywords accepts several case-insensitive aliases, but output always uses the first alias
 * of each.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class PropertyParser
{
  private static final String[] DATE_KEYWORDS = new String[]{"Date", "LastChangedDate"};
  private static final String[] REVISION_KEYWORDS = new String[]{"Revision", "Rev", "LastChangedRevision"};
  private static final String[] AUTHOR_KEYWORDS = new String[]{"Author", "LastChangedBy"};
  private static final String[] URL_KEYWORDS = new String[]{"URL", "HeadURL"};
  private static final String[] ID_KEYWORDS = new String[]{"Id"};

  /**
   * Converts the given KeywordSubstitution instance into its common String
   * representation.
   *
   * @param keywordSubstitution The KeywordSubstitution to convert.
   * @return The common String representation as used in (Subversion)
   *         properties.
   */
  public static String toKeywordString(KeywordSubstitution keywordSubstitution)
  {
    if (keywordSubstitution == null) {
      return null;
    }

    StringBuffer keywordString = new StringBuffer();

    // Keywords are appended in the fixed order date, revision, author, URL, id, each preceded by a
    // space. For date and id the result is " Date Id", which trim turns into "Date Id". With no
    // flags set, the result is "".
    if (keywordSubstitution.isDate()) {
      keywordString.append(" ")
          .append(DATE_KEYWORDS[0]);
    }
    if (keywordSubstitution.isRevision()) {
      keywordString.append(" ")
          .append(REVISION_KEYWORDS[0]);
    }
    if (keywordSubstitution.isAuthor()) {
      keywordString.append(" ")
          .append(AUTHOR_KEYWORDS[0]);
    }
    if (keywordSubstitution.isUrl()) {
      keywordString.append(" ")
          .append(URL_KEYWORDS[0]);
    }
    if (keywordSubstitution.isId()) {
      keywordString.append(" ")
          .append(ID_KEYWORDS[0]);
    }

    return keywordString.toString()
        .trim();
  }

  /**
   * Splits the given keywordString into its keyword values and returns a
   * KeywordSubstitution instance representing these keywords.
   */
  public static KeywordSubstitution parseKeywords(String keywordString)
  {
    if (keywordString == null) {
      // A missing property means the default substitution, not an empty one.
      return KeywordSubstitution.DEFAULT;
    }
    // The input is split on spaces and tabs.
    List keywords = Formatter2.tokenize(Formatter2.trimToEmpty(keywordString), " \t", false);
    boolean date = false;
    boolean revision = false;
    boolean author = false;
    boolean url = false;
    boolean id = false;
    // Each token is tested against every alias list. Unknown tokens change nothing, and repeated
    // keywords are harmless because the flags are only ORed. For example, "rev HeadURL" sets
    // revision and url.
    for (Iterator i = keywords.iterator(); i.hasNext();) {
      String keyword = (String) i.next();
      date |= matchesKeyword(keyword, DATE_KEYWORDS);
      revision |= matchesKeyword(keyword, REVISION_KEYWORDS);
      author |= matchesKeyword(keyword, AUTHOR_KEYWORDS);
      url |= matchesKeyword(keyword, URL_KEYWORDS);
      id |= matchesKeyword(keyword, ID_KEYWORDS);
    }

    // intern takes the flags in the order author, date, id, revision, url, which differs from the
    // order they are declared in.
    return KeywordSubstitution.intern(author, date, id, revision, url);
  }

  private static boolean matchesKeyword(final String keyword, final String[] candidates)
  {
    for (final String candidate : candidates) {
      if (candidate.equalsIgnoreCase(keyword)) {
        return true;
      }
    }
    return false;
  }
}
