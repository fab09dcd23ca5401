package talvatra;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A name pattern with the wildcards '*' and '?', internally split into segments.
 *
 */
public class NamePattern implements StringFilter {

  private final List segments = new LinkedList();
  private final String pattern;

  /**
   * Creates an instance for the given wildcard pattern which is split into the internal <code>segments</code>.
   */
  public NamePattern(String value) {
    Guard.requireNonNull((Object) value);

    // normalize the wildcards: "*?" becomes "?*" and "**" becomes "*"
    String fixed = Formatter2.replaceRepeatedly(value, "*?", "?*", -1);
    fixed = Formatter2.replaceRepeatedly(fixed, "**", "*", 0);

    pattern = fixed;
    splitPattern(fixed);

    /*
    check that the segments give the pattern definition again
 */
    StringBuffer result = new StringBuffer();

    for (Iterator i = segments.iterator(); i.hasNext();) {
        TextValueHandler item = (TextValueHandler) i.next();
        String toString = item.toString();

        result.append(toString);
    }

    String copyPattern = result.toString();
    // A mismatch is only logged; the instance is still created.
    if (!fixed.equals(copyPattern)) {
      Guard.logError("Definition '" + fixed + "' not correctly split (result: '" + copyPattern + "')!");
    }
  }

  /**
   * @return The pattern string of this instance.
   */
  public String getPattern() {
    return pattern;
  }

  /**
   * Every segment must be found in order starting at pos; the first miss rejects the name.
   */
  public boolean accepts(String itemName) {
    int pos = 0;
    TextValueHandler lastSegment = null;

    Iterator iterator = segments.iterator();
    while (iterator.hasNext()) {
      lastSegment = (TextValueHandler) iterator.next();

      // find the beginning of the segment and increase the offset
      pos = lastSegment.findIndex(itemName, pos);

      // the segment does not match
      if (pos < 0) {
        return false;
      }
    }

    // for perfect match no more data has to be parsed
    if (pos == itemName.length()) {
      return true;
    }

    // for empty patterns
    TextValueHandler last = lastSegment;
    // A pattern with no segments only accepts the empty name, where pos 0 equals the length.
    if (last == null) {
      return false;
    }

    // try if the last segment accepts the rest
    return last.accepts(itemName, pos);
  }

  public boolean matches(String itemName) {
    return accepts(itemName);
  }

  /**
   * Compares normalized patterns, so "a**b" equals "a*b"; hashCode uses the same string.
   */
  public boolean equals(Object o) {
    if (!(o instanceof NamePattern)) {
      return false;
    }

    NamePattern other = (NamePattern) o;
    String otherPattern = other.toString();

    return toString().equals(otherPattern);
  }

  public int hashCode() {
    return toString() != null ? toString().hashCode() : 0;
  }

  public String toString() {
    return pattern;
  }

  /**
   * Text before the first wildcard is a literal; each later piece is tagged with the wildcard
   * before it. E.g. "ab*c?d" gives literal "ab", '*' with "c", '?' with "d".
   */
  private void splitPattern(String pattern) {
    // used for the outmost segment
    char lastSegment = ' ';
    int startIdx = 0;

    while (startIdx < pattern.length()) {

      int nextPrefix = pattern.indexOf('*', startIdx);
      int nextQuestion = pattern.indexOf('?', startIdx);

      // try suffix first
      if (nextPrefix >= 0 && (nextQuestion < 0 || nextQuestion > nextPrefix)) {
        addSegment(pattern.substring(startIdx, nextPrefix), lastSegment);

        // set information for the next iteration
        lastSegment = '*';
        startIdx = nextPrefix + 1;
      } else if (nextQuestion >= 0 && (nextPrefix < 0 || nextPrefix > nextQuestion)) {
        addSegment(pattern.substring(startIdx, nextQuestion), lastSegment);

        // set information for the next iteration
        lastSegment = '?';
        startIdx = nextQuestion + 1;
      } else {
        break;
      }
    }

    // handle the last segment
    addSegment(pattern.substring(startIdx), lastSegment);
  }

  private void addSegment(String value, char lastSegment) {
    TextValueHandler handler;

    switch (lastSegment) {
      case '*':
        handler = new SuffixPattern(value, null);
        break;
      case '?':
        handler = new QuestionPrefixedString(value, null);
        break;
      default:
        // 'plain' strings are either the begin or the end of the pattern
        if (value.length() == 0) {
          // Empty literals are dropped, but empty pieces after a wildcard are kept, e.g. "ab*"
          // ends with a '*' segment for "".
          return;
        }

        handler = new LiteralToken(value);
    }

    segments.add(handler);
  }
}
