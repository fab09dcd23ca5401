/*
 * Finds the next occurrence of a fixed, non-empty search text in an editor and selects it. find
 * picks the direction and the start offset, searching either the whole document or from the
 * current selection. selectMatch then scrolls the match into view, focuses the editor and defers
 * the selection to the event queue.
 */
package talvatra;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

public final class TextFinder {
  private final String searchText;
  private final boolean matchCase;
  private final boolean searchBackward;

  public TextFinder(String searchText, boolean matchCase, boolean searchBackward) {
    Guard.checkCondition(searchText.length() > 0);

    this.searchText = searchText;
    this.matchCase = matchCase;
    this.searchBackward = searchBackward;
  }

  public boolean find(EditorContainer editorContainer, boolean entireScope, boolean inDialogDirection) {
    int result;
    // In the dialog's direction when it is backward, or against it when it is forward: the search
    // runs backward; otherwise it runs forward.
    if (inDialogDirection == searchBackward) {
      int sourceLocation;
      if (entireScope) {
        sourceLocation = editorContainer.getDocument().getLength();
      } else {
        Caret primaryCursor = editorContainer.getCaret();
        // Starts one before the selection's lower end. Example: a selection of 10..15 starts the
        // backward search at 9.
        sourceLocation = Math.min(primaryCursor.getDot(), primaryCursor.getMark()) - 1;
      }

      result = DocumentSearch.searchBackward(editorContainer.getEditorDocument(), searchText, sourceLocation, matchCase);
    } else {
      int sourceOffset;
      if (entireScope) {
        sourceOffset = 0;
      } else {
        Caret primaryCursor = editorContainer.getCaret();
        // Starts at the selection's upper end, so a selection of 10..15 resumes at 15 and skips
        // the selected text.
        sourceOffset = Math.max(primaryCursor.getDot(), primaryCursor.getMark());
      }

      result = DocumentSearch.searchForward(editorContainer.getEditorDocument(), searchText, sourceOffset, matchCase);
    }

    return selectMatch(editorContainer, result);
  }

  private boolean selectMatch(EditorContainer editorContainer, int matchOffset) {
    if (matchOffset < 0) return false;
    int endOffset = matchOffset + searchText.length();

    // A match whose end would pass the document length is rejected rather than selected.
    if (endOffset > editorContainer.getDocument().getLength()) return false;

    try {
      Rectangle caret = editorContainer.getUI().modelToView(editorContainer, matchOffset);
      Rectangle end = editorContainer.getUI().modelToView(editorContainer, endOffset);
      editorContainer.scrollRectToVisible(caret.union(end));
    } catch (BadLocationException uh) { throw new UnexpectedStateException(); }
    editorContainer.requestFocusInWindow();
    // The selection is made later on the event thread, after the focus request above.
    SwingUtilities.invokeLater(new CaretSelector(this, editorContainer, matchOffset, endOffset));
    return true;
  }
}
