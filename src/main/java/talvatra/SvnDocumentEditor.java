/*
 * Editing contract for a document: whether it is editable, position lookup by offset, and text
 * insertion and removal that may throw BadLocationException.
 */
package talvatra;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public interface SvnDocumentEditor {

    boolean isEditable();

    Position positionAt(int offset);

    void insertText(SvnDocument document, int offset, String string) throws BadLocationException;

    void removeText(SvnDocument document, int offset, int length) throws BadLocationException;

}
