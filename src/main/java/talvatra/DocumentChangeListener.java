/*
 * Coalesces document insertions, removals and caret movements into one deferred highlighting
 * refresh of a highlighted editor. Each event only calls schedule, and onFire refreshes the
 * highlighting once the coalescing base fires.
 */
package talvatra;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

public class DocumentChangeListener extends CoalescingAction implements CaretListener, DocumentListener {
  private final HighlightedEditor editor;


  /**
   * The one instance created here is registered as the document listener and, through the
   * constructor, as the caret listener of the same text component.
   */
  public static void install(HighlightedEditor editor) {
    ((StyledDocument) editor.getEditor().getDocument()).addDocumentListener(new DocumentChangeListener(editor, editor.getEditor()));
  }


  private DocumentChangeListener(HighlightedEditor editor, JTextComponent component) {
    super(200, true);

    this.editor = editor;

    component.addCaretListener(this);
  }


  protected void onFire() {
    editor.refreshHighlighting();
  }


  public void insertUpdate(DocumentEvent event) {
    schedule();
  }


  public void removeUpdate(DocumentEvent event) {
    schedule();
  }


  public void changedUpdate(DocumentEvent event) {
    // no implementation
  }


  public void caretUpdate(CaretEvent event) {
    schedule();
  }
}
