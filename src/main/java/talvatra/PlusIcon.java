/*
 * Bordered square icon with a plus sign: two strokes crossing at (4,4), each running from 2 to 6,
 * which is five pixels inclusive. The size and paint overrides only call the superclass.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlusIcon extends BorderedSquareIcon {

	public PlusIcon() {
		super(255, 0x00);
	}

	protected void paintContent(final Graphics2D graphics) {
		graphics.drawLine(2, 4, 6, 4);
		graphics.drawLine(4, 2, 4, 6);
	}

	public int getIconHeight() {
		return super.getIconHeight();
	}

	public int getIconWidth() {
		return super.getIconWidth();
	}

	public void paintIcon(final Component component, final Graphics graphics, final int i, final int i2) {
		super.paintIcon(component, graphics, i, i2);
	}
}
