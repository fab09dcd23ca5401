/*
 * Offers completions for the word before the caret in a text component. updateHints finds the word
 * by scanning back to the previous space or newline, asks the TextLookup for matches, drops
 * repeated entries and fills the list. acceptHint replaces that same partial word with the chosen
 * entry. install attaches a popup only when a lookup is given, and auto-popup is switched off.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Popup text area hint helper that shows a hint-list for the preceding word.
 */
public final class WordCompletionPopup extends ResizableListHints {
  private final JTextComponent textComponent;
  private final TextLookup hintProvider;

  public static void install(JTextComponent textComponent, TextLookup hintProvider) {
    if (hintProvider == null) {
      return;
    }

    new WordCompletionPopup(textComponent, hintProvider);
  }

  private WordCompletionPopup(JTextComponent textComponent, TextLookup hintProvider) {
    super(textComponent);
    this.textComponent = textComponent;
    this.hintProvider = hintProvider;
    setAutoPopup(false);
  }

  public boolean updateHints(final Object caretPosition) {
    if (caretPosition == null) {
      return false;
    }
    // An empty argument also yields no hints; otherwise the value is not used, because the caret
    // is read from the component.
    if (caretPosition.toString().length() == 0) {
      return false;
    }

    int pos = textComponent.getCaret().getDot();

    // only if there is no text selection
    if (pos != textComponent.getCaret().getMark()) {
      return false;
    }

    // get the word in front of the caret
    Document doc = textComponent.getDocument();
    int wordStart = findWordStart(doc, pos);
    String word = getTextBetween(wordStart, pos, doc);
    List validRelatives = hintProvider.lookup(word);
    // Repeats are removed keeping first occurrences: an entry survives only the first time it is
    // removed from the set, e.g. [a, b, a] becomes [a, b]. The list is copied first so the
    // provider's list is not changed.
    Set uniqueRelatives = new HashSet(validRelatives);

    if (uniqueRelatives.size() < validRelatives.size()) {
      validRelatives = new ArrayList(validRelatives);

      for (Iterator it = validRelatives.iterator(); it.hasNext();) {
        if (uniqueRelatives.remove(((String) it.next())) == false) {
          it.remove();
        }

      }

    }

    setListData((String[]) validRelatives.toArray(new String[validRelatives.size()]));
    // Returns whether any hint remains, so an empty result tells the caller there is nothing to
    // show.
    return validRelatives.size() > 0;
  }

  public void acceptHint(Object hint) {
    if (hint == null) {
      return;
    }

    String relative = String.valueOf(hint);
    JTextComponent text = getTextComponent();
    int caretPos = text.getCaretPosition();

    // replace the partial word in front of the caret
    text.select(findWordStart(text.getDocument(), caretPos), caretPos);
    text.replaceSelection(relative);
  }

  protected int getCaretPositionForPopup() {
    JTextComponent text = getTextComponent();
    Caret caret = text.getCaret();
    // With a selection, the popup is anchored at the start of the word before the selection's
    // lower end.
    int pos = Math.min(caret.getDot(), caret.getMark());
    return findWordStart(text.getDocument(), pos);
  }

  private static String getTextBetween(int start, int end, Document doc) {
    try {
      // findWordStart only walks back from the caret, so a bad range here is treated as an
      // unexpected state.
      return doc.getText(start, end - start);
    } catch (BadLocationException ex) {
      throw new UnexpectedStateException(ex);
    }
  }

  /**
   * Steps back from the caret until a space or newline, so tabs and punctuation count as word
   * characters; e.g. "foo bar" with the caret at 7 gives 4, the index of "b".
   */
  private static int findWordStart(Document doc, int caretPos) {
    int wordStart = caretPos;

    for (BackwardCharReader it = new BackwardCharReader(doc, caretPos); it.hasPrevious();) {
      char ch = it.previousChar();
      if (ch == ' ') {
        break;
      }
      if (ch == '\n') {
        break;
      }
      wordStart -= 1;
    }

    return wordStart;
  }
}
