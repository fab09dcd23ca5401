/*
 * Paints a text-block line cell, reports its width for a panel and gives a line's label.
 */
package talvatra;

import java.awt.Graphics;

public interface CellPainter
{

	void paint(CodeParagraphView panel, TextBlockLine tr, Graphics g, int width);

	int widthOf(CodeParagraphView panel);

	String labelOf(TextBlockLine tr);
}
