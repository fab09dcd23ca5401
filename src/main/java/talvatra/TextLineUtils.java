/*
 * Caret and line helpers for Swing text components that work on visual rows, as laid out on
 * screen. They compare the y coordinate returned by modelToView. findLineEdge walks offset by
 * offset to the first or last position of a row, and selectLine and firstNonBlankOffset build on
 * it. lineStartOffset and lineEndOffset hit-test the middle of the row at the left edge and at the
 * component's width. textBeforeOffset and textAfterOffset return the text between an offset and
 * that row's start or end.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class TextLineUtils {
    // walks in direction j as long as the offsets stay on the same visual line
    public static int findLineEdge(int i, int j, JTextComponent component) throws BadLocationException {
        Rectangle bounds = component.modelToView(i);
        
        // An offset with no view rectangle gives -1.
        if (bounds == null)
            return -1;
        
        int i2 = i;
        int y = bounds.y;
        
        // For offsets 10 to 19 on one row, starting at 12 with j = 1, the loop ends when 20 lands
        // on a new y and returns 19, the last offset still on the row. Stepping outside 0 to the
        // document length also ends the walk.
        while (bounds != null && y == bounds.y) {
            i = i2;
            i2 += j;
            if (i2 < 0 || i2 > component.getDocument().getLength())
                bounds = null;
            else
                bounds = component.modelToView(i2);
        }

        return i;
    }

    public static boolean hasSelection(JTextComponent jtextcomponent) {
        Caret caret = jtextcomponent.getCaret();
        return caret.getDot() != caret.getMark();
    }

    public static boolean hasNoSelection(JTextComponent jtextcomponent) {
        return !hasSelection(jtextcomponent);
    }

    public static void selectLine(JTextComponent component) {
        Document document = component.getDocument();
        Caret caret = component.getCaret();
        int i = caret.getDot();
        
        try {
            int j = findLineEdge(i, -1, component);
            // Adding 1 extends the selection over the row's last position, capped at the document
            // length.
            int k = Math.min(findLineEdge(i, 1, component) + 1, document.getLength());
            caret.setDot(j);
            caret.moveDot(k);
        } catch (BadLocationException e) {
            // A bad offset triggers the look and feel's error feedback instead of throwing.
            UIManager.getLookAndFeel().provideErrorFeedback(component);
        }
    }

    public static int lineStartOffset(int i, JTextComponent component) throws BadLocationException {
        Rectangle bounds = component.modelToView(i);
        // Probes the vertical middle of the row so viewToModel resolves to a position on the same
        // row.
        return component.viewToModel(new Point(0, bounds.y + bounds.height / 2));
    }

    public static int lineEndOffset(int i, JTextComponent component) throws BadLocationException {
        Rectangle bounds = component.modelToView(i);
        return component.viewToModel(new Point(component.getWidth(), bounds.y + bounds.height / 2));
    }

    public static int firstNonBlankOffset(int i, JTextComponent component) throws BadLocationException {
        int i1 = findLineEdge(i, -1, component);
        int l = findLineEdge(i, 1, component);

        // If the row's first and last positions coincide, that offset is returned without reading
        // text.
        if (i1 == l) {
            return i1;
        }

        String s = component.getDocument().getText(i1, l - i1);
        int k;

        for (k = 0; k < s.length(); k++) {
            char c2 = s.charAt(k);

            if (c2 != ' ' && c2 != '\t') {
                break;
            }
        }

        // If the caret already sits on the first non-blank character, the row start is returned
        // instead. For a row "  ab" starting at 100, offset 102 gives 100, and any other offset
        // gives 102.
        if (i1 + k == i) {
            return i1;
        }

        return i1 + k;
    }

    public static String textBeforeOffset(int i, JTextComponent component) throws BadLocationException {
        int k = lineStartOffset(i, component);

        // At the row start the result is empty; otherwise the row start must lie before the
        // offset.
        if (k == i) {
            return "";
        }

        Guard.checkCondition(k < i);
        return component.getDocument().getText(k, i - k);
    }

    public static String textAfterOffset(int i, JTextComponent component) throws BadLocationException {
        int k = lineEndOffset(i, component);

        if (i == k) {
            return "";
        }

        Guard.checkCondition(i < k);
        return component.getDocument().getText(i, k - i);
    }
}
