package talvatra;

import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
 * Wraps a <code>NamedListSource</code>. Before the files and folders are
 * listed, all words in the supplied text that contain a slash, or a dot
 * that is not their last character, are replaced by spaces.
 */
public class FilteringWrapper implements NamedListSource {
  private final NamedListSource delegate;

  public FilteringWrapper(NamedListSource namedListSource) {
    this.delegate = Guard.requireNonNull(namedListSource);
  }

  /**
   * Example: in "see foo.txt now." the word foo.txt is blanked to 7 spaces, and "now." is kept.
   * Lengths never change, so offsets into the text stay valid.
   */
  public List listFor(String path) {
    for (Iterator i = Formatter2.tokenize(path, " \t\n", false).iterator(); i.hasNext();) {
      String token = (String) i.next();

      if (_String.contains(token, "/") || _String.contains(token, ".") && token.indexOf('.') < token.length() - 1) {
        path = _String.replace(path, token, Formatter2.padRight("", token.length(), ' '));
      }
    }

    return delegate.listFor(path);
  }

  public SpellChecker getSpellChecker() {
    return delegate.getSpellChecker();
  }
}
