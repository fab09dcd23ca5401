/*
 * Splits text into words at every character that is not a letter or digit, except the backtick,
 * acute accent and apostrophe, which stay inside words; "don't stop!" gives [don't, stop].
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public class WordSplitter implements PathLookup {

  public List lookup(final String text) {
    final List words = new ArrayList();
    int wordStart = 0;
    // Runs one step past the end so the last word is added; empty pieces between separators are
    // skipped.
    for (int i = 0; i <= text.length(); i++) {
      if (i >= text.length() || isSeparator(text.charAt(i))) {
        final String word = i > wordStart ? text.substring(wordStart, i) : "";
        if (word.length() > 0) words.add(word);
        wordStart = i + 1;
      }
    }
    return words;
  }

  private boolean isSeparator(final char character) {
    if (character == '`' || character == '\u00b4' || character == '\'') return false;
    return !Character.isLetterOrDigit(character);
  }
}
