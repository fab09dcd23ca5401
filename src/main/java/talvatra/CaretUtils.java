package talvatra;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Line positions around the caret of a text component.
 */
final class CaretUtils {
    /**
     * The start (direction below 0) or the end, before its line break (direction above 0), of the
     * line holding the offset.
     */
    public static int offsetBy(int offset, int direction, JTextComponent component) {
        Element root = component.getDocument().getDefaultRootElement();
        Element line = root.getElement(root.getElementIndex(offset));
        return direction < 0 ? line.getStartOffset() : line.getEndOffset() - 1;
    }

    /**
     * Whether the whitespace around the caret may be selected for re-indenting: only when nothing
     * is selected.
     */
    public static boolean isIndentEnabled(JTextComponent component) {
        return component.getSelectionStart() == component.getSelectionEnd();
    }
}
