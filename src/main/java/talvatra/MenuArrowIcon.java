package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Check mark icon for menu items, painted from a cached image holding all states.
 */
final class MenuArrowIcon implements Icon, UIResource {
	/**
	 * A single shared instance; its image cache is built on the first paint.
	 */
	private final static MenuArrowIcon INSTANCE = new MenuArrowIcon();

	/**
	 * Returns the only instance.
	 */
	public static Icon getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the color used for drawing a text.
	 * <p/>
	 * Depending on whether the component is enabled or not, the colors are
	 * calculated using values given by the current look and feel.
	 */
	public static Color getTextColor(boolean enabled, boolean selected) {
		if (!enabled) {
			return MetalLookAndFeel.getControlDisabled();
		}
		else {
			// For an enabled, unselected item, the color is a 50% blend of the menu foreground and
			// the disabled color.
			return selected ? QLookAndFeel.getMenuSelectedForeground() : GraphicsUtil.blendColors(QLookAndFeel.getMenuForeground(), QLookAndFeel.getControlDisabled(), 0.50); // enabled
		}
	}

	private BufferedImage cachedImage;

	private MenuArrowIcon() {
	}

	/**
	 * Paints the check mark for the current state of the menu item.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		final JMenuItem b = (JMenuItem) c;

		BufferedImage image = getCachedImage();

		final ButtonModel model = b.getModel();
		// Row 1 of the cached image holds the selected states.
		final int row = model.isSelected() ? 1 : 0;

		// The order of the following if statements does matter!
		final int column;
		// Pressed-and-armed is tested before armed alone, because a pressed item is also armed. A
		// disabled state overrides all others.
		if (model.isEnabled()) {
			if (model.isPressed() && model.isArmed()) {
				column = 2;
			}
			else if (model.isArmed()) {
				column = 3;
			}
			else {
				column = 0;
			}
		}
		else {
			column = 1;
		}

		// Translating lets paintCheck draw at 0,0; the finally block restores the origin even if
		// drawing throws.
		g.translate(x, y);
		try {
			paintCheck(g, c, row, column, image);
		}
		finally {
			g.translate(- x, - y);
		}
	}

	public int getIconWidth() {
		return 10;
	}

	public int getIconHeight() {
		return 10;
	}

	private BufferedImage getCachedImage() {
		if (cachedImage == null) {
			// Image consists of 2 rows by 4 columns
			cachedImage = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
			drawIcon(cachedImage);
		}
		return cachedImage;
	}

	/**
	 * Paints a single button in the given state.
	 *
	 * @param row 1 if selected, else 0
	 * @param column One of the states:
	 *              <ul>
	 *              <li> <code>0</code> -- normal
	 *              <li> <code>1</code> -- not enabled
	 *              <li> <code>2</code> -- pressed
	 *              <li> <code>3</code> -- armed
	 *              </ul>
	 */
	private void paintCheck(Graphics g, Component c, int row, int column, BufferedImage image) {
		// Source cell offset, e.g. selected and armed is column 3, row 1, giving the region (30,
		// 10) to (40, 20).
		int imageX = 10 * column;
		int imageY = 10 * row;

		g.drawImage(image, 0, 0, 10, 10, imageX, imageY, imageX + 10, imageY + 10, c);
	}

	private void drawIcon(BufferedImage image) {
		Graphics2D gc = image.createGraphics();
		try {
			final Rectangle dstRect = new Rectangle(0, 0, 10, 10);

			for (int column = 0; column <= 3; column ++) {
				final int offsetX = 10 * column;

				for (int row = 0; row <= 1; row++) {
					final int offsetY = 10 * row;

					gc.translate(offsetX, offsetY);
					try {
						// The clip keeps each state inside its own 10×10 cell.
						gc.setClip(dstRect);
						drawCheck(gc, column, row == 1);
					}
					finally {
						gc.translate(- offsetX, - offsetY);
					}
				}
			}
		}
		finally {
			gc.dispose();
		}
	}

	private void drawCheck(Graphics2D gc, int column, boolean selected) {
		// Row 0 cells stay transparent, so unselected items show no mark.
		if (selected) {
			// Column 1 is the disabled state; column 3 (armed) uses the selected text color.
			drawMark(gc, column != 1, column == 3, 2, 3, 6);
		}
	}

	private void drawMark(Graphics2D g, boolean enabled, boolean selected, int x, int y, int size) {
		g.setColor(getTextColor(enabled, selected));

		final int rightX = x + size;
		final int bottomY = y + size;
		// With x=2, y=3, size=6: rightX=8, bottomY=9, validY=5, validX=3. Each part is drawn as
		// three lines 1 px apart for a 3 px stroke.
		final int validY = y + size / 3;
		final int validX = x + size / 2 - 2;

		// Left part
		g.drawLine(x, validY, validX, bottomY - 3);
		g.drawLine(x, validY + 1, validX, bottomY - 2);
		g.drawLine(x, validY + 2, validX, bottomY - 1);

		// Right part
		g.drawLine(validX + 1, bottomY - 2, rightX, y);
		g.drawLine(validX + 1, bottomY - 1, rightX, y + 1);
		g.drawLine(validX + 1, bottomY, rightX, y + 2);
	}
}
