package talvatra;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/**
 * Editor of a document that may not be changed: every edit is refused.
 */
public final class PlainDocumentEditors implements SvnDocumentEditor {

  private static final SvnDocumentEditor INSTANCE = new PlainDocumentEditors();

  public static SvnDocumentEditor create() {
    return INSTANCE;
  }

  private PlainDocumentEditors() {
  }

  public boolean isEditable() {
    return false;
  }

  public Position positionAt(final int offset) {
    return new FixedPosition(offset);
  }

  public void insertText(final SvnDocument document, final int offset, final String text) throws BadLocationException {
    throw new BadLocationException("Document is read-only", offset);
  }

  public void removeText(final SvnDocument document, final int offset, final int length) throws BadLocationException {
    throw new BadLocationException("Document is read-only", offset);
  }
}
