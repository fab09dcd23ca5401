package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Set;

import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Extends a text component's keymap by a command that provides word completion for the current word.
 * <p/>
 * The command is invoked by pressing Ctrl+Space.
 */
final class DialogKeymap extends ComponentTextAction {

  public static void install(Keymap inputMap) {
    inputMap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK), new DialogKeymap());
  }

  public DialogKeymap() {
    super("text-completion");
  }

  /**
   * Repeated presses cycle through candidates. The last suggestion is left selected, so a
   * selection means "continue from the previous suggestion". Example: typing "ab" with "abc"
   * earlier inserts "c" and selects it; the next press sees "c" as the previous suggestion.
   */
  protected boolean performAction(JTextComponent component, ToggleOptions context) {
    Document document = component.getDocument();

    // Selection boundaries (cursor position if no selection)
    int from = Math.min(component.getSelectionStart(), component.getSelectionEnd());
    int to = Math.max(component.getSelectionStart(), component.getSelectionEnd());

    // Without a selection, the rest of the word after the cursor is replaced as well.
    if (from == to) {
      // Without a selection, the word rest after the cursor is replaced too. For "ab|xy", the
      // range covers "xy".
      to = wordEnd(to, document);
    }

    // The word to be completed.
    String word = wordBefore(from, from, document);
    if (word == null) {
      return false;
    }

    Set ignoreTerms = new CustomHashSet(EqualityStrategy.NULL_SAFE);
    int validStart = 0;
    int searchStart = from;

    // If text is selected, it is the previous suggestion; the search continues after its occurrence
    // and the words passed on the way are not suggested again.
    if (from != to) {
      String curWord = wordBefore(from, to, document);
      if (curWord == null) {
        return false;
      }

      // curWord runs from the start of the typed word to the end of the selection, so this is the
      // previous suggestion's suffix.
      String curWordEnd = curWord.substring(word.length());

      // Find the occurrence of the previous suggestion before the word
      int previousMatch = findPrefixEnd(curWordEnd, word, 0, searchStart, document, ignoreTerms);
      if (previousMatch < 0) {
        // Find the occurrence of the previous suggestion after the word
        int wrappedMatch = findPrefixEnd(curWordEnd, word, to, document.getLength(), document, ignoreTerms);
        if (wrappedMatch < 0) {
          ignoreTerms.clear(); // we couldn't find the word end so we don't need to ignore any terms
        }
        else {
          searchStart = wrappedMatch;
          validStart = to;
        }
      }
      else {
        searchStart = previousMatch;
      }
    }

    // Candidates are suffixes of occurrences of the word, searched backward from searchStart down
    // to validStart.
    String repl = findCandidate(word, validStart, searchStart, document, ignoreTerms);
    if (repl == null) {
      if (validStart == 0) {
        // Wraps around: searches from the document end down to searchStart.
        repl = findCandidate(word, searchStart, document.getLength(), document, ignoreTerms);
      }
      else {
        // Searches everything before the word again, without ignored terms, so earlier suffixes
        // can be offered again.
        repl = findCandidate(word, 0, from, document, Collections.EMPTY_SET);
      }

      if (repl == null) {
        return false;
      }
    }

    replaceRange(repl, from, to, document, component.getCaret());
    return true;
  }

  private int findPrefixEnd(String wordEnd, String word, int validStartIndex, int searchStart, Document document,
                            Set termsFound) {

    while (true) {
      int i = findStartOfMatch(word, searchStart, document);
      if (i < validStartIndex) {
        return -1;
      }
      // A match index is the offset right after an occurrence, so it is at least the word length.
      Guard.checkCondition(i >= word.length());

      String termFound = wordStartingAt(i, document);
      termsFound.add(termFound);
      if (CompareUtils.equalsNullSafe(termFound, wordEnd)) {
        return i;
      }

      // A result of -1 is below any validStartIndex, so the loop ends once no further match
      // exists.
      searchStart = i;
    }
  }

  private String findCandidate(String aWord, int validStartIndex, int searchStart, Document document, Set ignoreTerms) {
    while (true) {
      int i = findStartOfMatch(aWord, searchStart, document);
      if (i < validStartIndex) {
        return null;
      }

      String possibleCandidate = wordStartingAt(i, document);
      // Empty suffixes, such as an occurrence equal to the word itself, and ignored terms are
      // skipped.
      if (possibleCandidate.length() != 0 && !ignoreTerms.contains(possibleCandidate)) {
        return possibleCandidate;
      }

      searchStart = i;
    }
  }

  private void replaceRange(String repl, int from, int to, Document document, Caret caret) {
    try {
      // AbstractDocument.replace makes one change, while the fallback posts a removal and an
      // insertion.
      if (document instanceof AbstractDocument) { // ensure an undoable change is posted
        ((AbstractDocument) document).replace(from, to - from, repl, null);
      }
      else {
        document.remove(from, to - from);
        document.insertString(from, repl, null);
      }
      // The inserted text stays selected, which the next invocation reads as the previous
      // suggestion.
      caret.setDot(from);
      caret.moveDot(from + repl.length());
    }
    catch (BadLocationException e) {
      throw new UnexpectedStateException(e);
    }
  }

  private String textRange(Document d, int from, int length) {
    try {
      return d.getText(from, length);
    }
    catch (BadLocationException e) {
      throw new UnexpectedStateException(e);
    }
  }

  private String wordBefore(int borderIndex, int endIndex, Document document) {
    if (endIndex < 1) {
      return null;
    }

    int startIndex = endIndex;
    BackwardCharReader reader = new BackwardCharReader(document, startIndex);
    while (reader.hasPrevious() && isWordChar(reader.previousChar())) {
      startIndex--;
    }

    // Null if no word character lies before borderIndex. For example, borderIndex equals endIndex
    // and the preceding character is a space.
    if (startIndex >= borderIndex) {
      return null;
    }
    else {
      return textRange(document, startIndex, endIndex - startIndex);
    }
  }

  private String wordStartingAt(int offset, Document d) {
    return textRange(d, offset, wordEnd(offset, d) - offset);
  }

  private int wordEnd(int offset, Document d) {
    int end = offset;
    DocumentCharReader reader = DocumentCharReader.createAt(d, offset);
    while (reader.hasNext()) {
      char c = reader.next();

      if (isWordChar(c)) {
        end++;
      }
      else {
        break;
      }
    }

    return end;
  }

  /**
   * Word characters are A–Z in either case, underscore, and the letters Ä, Ö, Ü, ß with their
   * lowercase forms. Digits are not word characters.
   */
  private boolean isWordChar(char c) {
    c = Character.toUpperCase(c);
    return (c >= 'A' && c <= 'Z') ||
      c == '_' || c == '\u00c4' || c == '\u00d6' || c == '\u00dc' || c == '\u00df';
  }

  /**
   * Searches backward for an occurrence of the term that is not preceded by a word character.
   *
   * @param term     The term to search for.
   * @param endIndex The index the backward search is based on.
   * @param document The searched document.
   * @return The index directly after the found occurrence, or -1 if the match failed.
   */
  private int findStartOfMatch(String term, int endIndex, Document document) {
    int termLength = term.length();
    Guard.checkCondition(termLength > 0);
    Guard.checkCondition(endIndex >= termLength); // search start MUST be at least one (term-)char past the document start

    int startIndex = endIndex - termLength;
    char endTermChar = term.charAt(termLength - 1);

    BackwardCharReader reader = new BackwardCharReader(document, startIndex);

    for (int i = startIndex; i >= termLength; i--) {
      Guard.checkCondition(reader.hasPrevious());
      char endChar = reader.previousChar();

      if (endChar == endTermChar) {
        if (matchesBackward(reader, term)) {
          return i;
        }

        // matchesBackward moved the reader, so it is repositioned to resume the scan one position
        // lower.
        reader.seek(i - 1);
      }
    }

    return -1;
  }

  /**
   * Checks if the word found backward through the reader matches the term.
   */
  private boolean matchesBackward(BackwardCharReader reader, String term) {
    int termIndex = term.length() - 1;
    // Compares from the second-last term character down to the first, because the caller already
    // matched the last one.
    while (termIndex-- > 0) {
      Guard.checkCondition(reader.hasPrevious());

      if (reader.previousChar() != term.charAt(termIndex)) {
        return false;
      }
    }

    if (reader.hasPrevious()) {
      // make sure, it is not a superset: " use: foobar" should not be a match for "bar" -> " use: __bar__"
      if (isWordChar(reader.previousChar())) {
        return false;
      }
    }

    return true;
  }
}
