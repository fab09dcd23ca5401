/*
 * Shared no-op CellPainter that paints nothing, reports zero width and returns a null label. Its
 * private constructor leaves INSTANCE as the way to obtain it.
 */
package talvatra;

import java.awt.Graphics;

public final class EmptyCellRenderer implements CellPainter {

    public static final EmptyCellRenderer INSTANCE = new EmptyCellRenderer();

    private EmptyCellRenderer() {
    }

    public void paint(CodeParagraphView paragraph, TextBlockLine text, Graphics graphics, int x) {
    }

    public int widthOf(CodeParagraphView paragraph) {
        return 0;
    }

    public String labelOf(TextBlockLine text) {
        return null;
    }

}
