package talvatra;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document allowing to specify the maximum allowed number of characters.
 */
public class LimitedLengthDocument extends PlainDocument {
	private final int maxLength;

	public LimitedLengthDocument(int maxLength) {
		this.maxLength = maxLength;
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}

		// When the document is full, input is refused with a beep. When it is partly full, input
		// is cut short silently.
		if (getLength() >= maxLength) {
			Toolkit.getDefaultToolkit().beep();
		}
		else {
			// limit the string to the number of characters allowed
			super.insertString(offset, str.substring(0, RangeUtil.clamp(0, maxLength - getLength(), str.length())), a);
		}
	}
}
