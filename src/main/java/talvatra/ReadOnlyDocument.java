package talvatra;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds the text it was created with and ignores every edit.
 */
final class ReadOnlyDocument extends PlainDocument {

    ReadOnlyDocument(String text) {
        try {
            super.insertString(0, text, null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public void insertString(int offset, String text, AttributeSet attributes) {
    }

    public void remove(int offset, int length) {
    }
}
