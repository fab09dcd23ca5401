/*
 * Pattern list that appends a default extension to a typed name. When the input has no dot and the
 * first pattern starts with "*.", that pattern with its wildcards removed is appended.
 */
package talvatra;

import java.util.StringTokenizer;

public class WildcardExtensionFilter extends FilePatternList implements Formatter {
  public WildcardExtensionFilter(final String patterns, final String storeName) {
    super(patterns, storeName);
  }

  public String format(final String input, final DescribedFileFilter filter) {
    // Any dot anywhere in the input leaves it unchanged.
    if (input.indexOf('.') >= 0) {
      return input;
    } else {
      final StringTokenizer tokenizer = this.createTokenizer();

      if (!tokenizer.hasMoreTokens()) {
        return input;
      } else {
        final String firstToken = tokenizer.nextToken();
        if (!firstToken.startsWith("*.")) {
          return input;
        } else {
          final String wildcard = this.stripWildcards(firstToken);
          // Example: first token "*.java" becomes ".java", so "Main" becomes "Main.java". An empty
          // stripped token leaves the input unchanged.
          return wildcard.length() == 0 ? input : new StringBuffer().append(input).append(wildcard).toString();
        }
      }
    }
  }

  private String stripWildcards(final String input) {
    final StringBuffer buffer = new StringBuffer(input);

    // Walks backward so that deleting a character does not shift positions still to be visited.
    for (int pos = buffer.length(); pos-- > 0; ) {
      final char charValue = buffer.charAt(pos);

      if (charValue == '*' || charValue == '?') {
        buffer.deleteCharAt(pos);
      }
    }

    return buffer.toString();
  }
}
