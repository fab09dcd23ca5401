/*
 * Edits a line-structured document by replacing whole lines. An insert or removal rebuilds the
 * text of the lines it touches, removes those lines from the root and inserts the rebuilt lines at
 * the same index. Each edit first records its range with the document's change tracker and fires
 * the tracker in a finally block, so listeners hear of the edit even when a bad offset aborts it.
 * Every new line gets its style from the chooser given at creation; createDefault uses a fixed
 * strategy over EmptyContent.INSTANCE.
 */
package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public final class DocumentEditor implements SvnDocumentEditor {

  private final ReplacementStyleChooser editTarget;

  public static SvnDocumentEditor create(final ReplacementStyleChooser editTarget) {
    return new DocumentEditor(editTarget);
  }

  public static SvnDocumentEditor createDefault() {
    return DocumentEditor.create(new FixedReplacementStrategy(EmptyContent.INSTANCE));
  }

  private DocumentEditor(final ReplacementStyleChooser editType) {
    Guard.requireNonNull(editType);
    this.editTarget = editType;
  }

  public boolean isEditable() {
    return true;
  }

  public Position positionAt(final int offset) {
    return new FixedPosition(offset);
  }

  public void insertText(final SvnDocument document, final int offset, final String text) throws BadLocationException {
    final DocumentChangeTracker listeners = document.getListeners();
    listeners.recordInsert(offset, text.length());
    TextBlockRoot root = null;
    try {
      root = document.getRoot();
      // The line containing the offset. The new text is spliced into it, and it is replaced by the
      // lines that result.
      final TextBlockLine insertAt = root.findChildAtIndex(offset);
      if (insertAt == null) {
        throw new BadLocationException("Can't insert for offset " + offset, offset);
      }
      // insertAt is both ends of the replaced range, so only that one line is swapped for the new
      // lines.
      this.applyChanges(insertAt, insertAt, this.linesAfterInsert(insertAt, offset, text), this.editTarget, root);
    } finally {
      listeners.fireEvent();
    }
  }

  public void removeText(final SvnDocument document, final int offset, final int length) throws BadLocationException {
    final DocumentChangeTracker listeners = document.getListeners();
    listeners.recordRemove(offset, length);
    TextBlockRoot root = null;
    try {
      root = document.getRoot();
      final TextBlockLine removeFrom = root.findChildAtIndex(offset);
      if (removeFrom == null) {
        throw new BadLocationException("Can't remove from offset " + offset, offset);
      }
      // The line holding the end of the removed range. Everything from removeFrom through it
      // becomes a single joined line.
      final TextBlockLine removeTo = root.findChildAtIndex(offset + length);
      if (removeTo == null) {
        throw new BadLocationException("Can't remove to offset " + offset + length, offset + length);
      }
      this.applyChanges(removeFrom, removeTo, Collections.singletonList(this.textAfterRemove(removeFrom, removeTo,
        offset, length)), this.editTarget, root);
    } finally {
      listeners.fireEvent();
    }
  }

  /**
   * Splices text into the line and splits the result at newlines. Example: line "ab\n" with text
   * "X\nY" at relative offset 1 gives "aX\nYb\n", which splits into "aX", "Yb" and a trailing
   * empty string.
   */
  private List linesAfterInsert(final TextBlockLine insertAt, final int offset, final String text) {
    final int offsetDiff = offset - insertAt.getStartOffset();
    Guard.checkCondition(offsetDiff >= 0 && offsetDiff <= insertAt.getLength());
    final String s = insertAt.getText();
    final String before = s.substring(0, offsetDiff);
    final String after = s.substring(offsetDiff);
    final StringBuffer buffer = new StringBuffer(before.length() + text.length() + after.length());
    buffer.append(before);
    buffer.append(text);
    buffer.append(after);
    final List result = Formatter2.tokenize(buffer.toString(), "\n", false);
    final int lastIndex = result.size() - 1;
    // A text that ends in a newline yields an empty last token, which is dropped so no blank line
    // is added.
    if (((String)result.get(lastIndex)).length() == 0) {
      result.remove(lastIndex);
    }
    return result;
  }

  private String textAfterRemove(final TextBlockLine removeFrom, final TextBlockLine removeTo, final int offset,
      final int length) {
    // Keeps removeFrom's text before the range and removeTo's text after it. Example: lines
    // "abc\n" at 0 and "def\n" at 4, with offset 1 and length 4, give "a" + "ef\n".
    final String before = new String(removeFrom.getText().toCharArray(), 0, offset - removeFrom.getStartOffset());
    final String after = new String(removeTo.getText().toCharArray(), offset + length - removeTo.getStartOffset(),
      removeTo.getLength() - (offset + length - removeTo.getStartOffset()));
    final String result = before + after;
    // The joined text keeps removeTo's newline. It is stripped so the line has the form
    // linesAfterInsert produces, which carries no newline.
    if (result.endsWith("\n")) {
      return result.substring(0, result.length() - 1);
    }
    return result;
  }

  private void applyChanges(final TextBlockLine removeFrom, final TextBlockLine removeTo, final List newLines,
      final ReplacementStyleChooser editTypeResolver, final TextBlockRoot root) {
    // Taken before any removal, so the new lines go where the old ones were.
    final int insertIndex = root.indexOfChild(removeFrom);
    final SvnDocument document = root.getOwnerDocument();
    // drop the affected lines, then insert the replacement lines at the same position
    TextBlockLine next = removeFrom;
    TextBlockLine child;
    do {
      child = next;
      next = NodeNavigator.nextNode(child, root);
      root.removeChild(child);
    } while (child != null && child != removeTo);
    final Iterator it = newLines.iterator();
    // Each line goes at the next index, keeping the order of newLines.
    int offset = insertIndex;
    while (it.hasNext()) {
      String newLine = (String)it.next();
      document.insertAt(newLine, editTypeResolver.resolveConflict(removeFrom, removeTo), offset);
      offset++;
    }
  }
}
