/*
 * A 12-pixel-wide clickable cell that paints itself with a shared JButton's background, a light
 * gray border and its action's icon centred. Hit testing and painting shift only the y position,
 * by bx when vertical and by by otherwise. A click runs the action.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

final class ToggleCell {
	/**
	 * One static button is shared by all cells as the colour source and paint host.
	 */
	private static final JButton host = new JButton();
	private static final Border border = new LineBorder(Color.LIGHT_GRAY);
	private final int x;
	private final int y;
	private final int height;
	private final ConfirmableAction action;
	private final boolean vertical;

	public ToggleCell(int x, int y, int height, ConfirmableAction action, boolean vertical) {
		this.x = x;
		this.y = y;
		this.height = height;
		this.action = action;
		this.vertical = vertical;
	}

	public boolean contains(int x, int y, int bx, int by) {
		int dx = this.vertical ? bx : by;
		// Both edges are inclusive. For x 10, y 20, height 30, vertical with bx 5, hits need x in
		// 10..22 and y in 25..55.
		return (this.x <= x) && (x <= this.x + 12) && (this.y + dx <= y) && (y <= this.y + this.height + dx);
	}

	public void paint(Graphics graphics, int bx, int by) {
		int dx = this.vertical ? bx : by;

		graphics.setColor(ToggleCell.host.getBackground());
		graphics.fillRect(this.x, this.y + dx, 12, this.height);
		border.paintBorder(ToggleCell.host, graphics, this.x, this.y + dx, 12, this.height);

		Icon icon = this.action.getIcon();

		// Without an icon, the cell still shows its background and border.
		if (icon == null) {
			return;
		}

		// An 8-pixel-wide icon gives ix = x + (12 - 8) / 2 = x + 2; the height is centred the same
		// way, plus the offset.
		int ix = this.x + (12 - icon.getIconWidth()) / 2;
		int iy = this.y + (this.height - icon.getIconHeight()) / 2 + dx;
		icon.paintIcon(host, graphics, ix, iy);
	}

	public void handleClick(MouseEvent source) {
		// The event keeps the mouse event's source and id, but its command string is null.
		this.action.actionPerformed(new ActionEvent(source.getSource(), source.getID(), null));
	}
}
