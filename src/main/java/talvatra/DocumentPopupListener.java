/*
 * Shows a spelling popup on right-click in an editor. mouseClicked finds the highlighted word
 * under the pointer with wordAt, which relies on offsetAt to turn the point into a document
 * offset. It then builds a menu of replacement suggestions, an add-to-dictionary entry and, when
 * several languages exist, a language submenu. The menu is shown only if something was added to
 * it.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

public class DocumentPopupListener extends MouseAdapter {
  private final ActionSource actions;
  private final RevisionSource context;
  private final HighlightedEditor editor;

  // factory:
  public static DocumentPopupListener install(RevisionSource context,
                                              HighlightedEditor editor,
                                              ActionSource actions) {
    DocumentPopupListener listener = new DocumentPopupListener(context, editor, actions);
    editor.getEditor().addMouseListener(listener);
    return listener;
  }

  private DocumentPopupListener(RevisionSource context, HighlightedEditor editor, ActionSource actions) {
    this.context = context;
    this.editor = editor;
    this.actions = actions;
  }

  // MouseListener implementation ----------------------------------------------------------------

  public void mouseClicked(MouseEvent e) {
    // Only clicks that carry the third mouse button mask are handled; all other clicks are
    // ignored.
    if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == 0) {
      return;
    }

    // find text range at offset:
    TextRange range = wordAt(this.editor.getEditor(), e.getPoint());
    NamedListSource model = context.getRevisions();
    // Without a revisions model there is no spell checker, so no popup is built.
    if (model == null) {
      return;
    }
    SpellChecker provider = model.getSpellChecker();
    MenuBuilder popupMenu = new MenuBuilder("Popup", false);

    if (range != null) {
      final String text;
      try {
        // The range end is inclusive, hence the plus one: start 10 and end 14 read five
        // characters.
        text = this.editor.getEditor().getDocument().
          getText(range.getStart(), range.getEnd() - range.getStart() + 1);
      }
      catch (BadLocationException e1) {
        throw new UnexpectedStateException(e1);
      }

      final List completions = provider.suggest(text);
      final boolean hasCompletions = !completions.isEmpty();
      if (hasCompletions) {
        for (Iterator iterator = completions.iterator(); iterator.hasNext();) {
          String completion = (String) iterator.next();
          popupMenu.addAction(new CompletionAction(
              this.editor.getEditor(), range.getStart(), range.getEnd(), completion));
        }
      }
      popupMenu.markSeparator();

      if (provider.hasUserDictionary()) {
        popupMenu.addAction(new AddWordTask(provider, this.editor, text, this.actions));
      }
    }
    // language selection:
    final List actions = provider.getLanguages();
    // The submenu appears only with at least two languages, and it holds one activate action per
    // language.
    if (actions.size() > 1) {
      MenuBuilder menuBuilder =
          new MenuBuilder(SpellCheckerText.getLanguageLabel(), false);

      for (Iterator iterator = actions.iterator(); iterator.hasNext();) {
        FileSourceSettings fileItem = (FileSourceSettings) iterator.next();
        menuBuilder.addAction(
            new ActivateAction(provider, fileItem, this.editor));
      }
      popupMenu.markSeparator();
      popupMenu.addSubmenu(menuBuilder.getMenu());
    }
    if (popupMenu.isEmpty()) {
      return;
    }

    popupMenu.getMenu().getPopupMenu().show(this.editor.getEditor(), e.getX(), e.getY());
  }

  private static TextRange wordAt(JEditorPane editor, Point point) {
    final StyledDocument document = (StyledDocument) editor.getDocument();
    final int offset = offsetAt(editor, point);
    if (!HighlightedEditor.isHighlighted(document, offset)) {
      return null;
    }

    // search start of word:
    int start = offset;
    int end = offset;
    // Walks back from the offset while the text stays highlighted, then steps forward once so that
    // start lands on the first highlighted character; end does the same going forward. Example:
    // with 4 to 7 highlighted and a click at 5, start stops at 3 and becomes 4, and end stops at 8
    // and becomes 7, giving the inclusive range 4 to 7.
    for (; start >= 0 && HighlightedEditor.isHighlighted(document, start); --start) {
      // nothing
    }
    start++;
    for (; end < document.getLength() && HighlightedEditor.isHighlighted(document, end); ++end) {
      // nothing
    }
    end--;
    return new TextRange(start, end);
  }

  private static int offsetAt(JEditorPane srcEditor, Point point) {
    Position.Bias[] bias = new Position.Bias[1];

    StyledDocument doc = (StyledDocument) srcEditor.getDocument();
    int offset = srcEditor.getUI().viewToModel(srcEditor, point, bias);
    if (bias[0] == Position.Bias.Backward && offset != 0) {
      // a backward bias lies behind the character, so step back onto it
      offset -= 1;
    }
    Element charElement = doc.getCharacterElement(offset);
    // An offset equal to the document length lies past the last character, so it counts as no hit.
    if (offset == doc.getLength()) {
      return -1;
    }

    try {
      // Builds a box from the view positions of the start and end of the character element at the
      // offset. A point outside that box gets -1, so a click in blank space next to the text does
      // not pick the nearest character that viewToModel returned.
      Rectangle element1 = srcEditor.getUI().modelToView(
              srcEditor, charElement.getStartOffset(), bias[0]);
      Rectangle element2 = srcEditor.getUI().modelToView(
              srcEditor, charElement.getEndOffset(), bias[0]);

      final Rectangle charOnViewRectangle =
          new Rectangle((int) element1.getMinX(), (int) element1.getMinY(),
                        (int) (element2.getMaxX() - element1.getMinX()),
                        (int) (element2.getMaxY() - element1.getMinY()));
      if (!charOnViewRectangle.contains(point)) {
        return -1;
      }
      return offset;
    }
    catch (BadLocationException ex) {

    }
    return -1;
  }
}
