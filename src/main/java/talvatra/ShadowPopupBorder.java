/*
 * Draws a drop shadow along the bottom and right edges of a popup, using one shared 11 by 11 image
 * built once. paintBorder first draws any images stored under the two ShadowPopup client
 * properties. It then copies corner slices of the shadow image and stretches one-pixel strips of
 * it along each edge. The 5-pixel bottom and right insets reserve that space.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;

final class ShadowPopupBorder extends AbstractBorder
{
	private static final ShadowPopupBorder instance = new ShadowPopupBorder();

	private final Image shadowImage;

	public static ShadowPopupBorder getInstance()
	{
		return instance;
	}

	private ShadowPopupBorder()
	{
		int size = 11;
		int[][] mapping = new int[][]{
				new int[]{113, 84, 43, 14, 3},
				new int[]{100, 75, 38, 13, 2},
				new int[]{75, 56, 28, 9, 2},
				new int[]{38, 28, 14, 5, 1},
				new int[]{13, 9, 5, 2, 1},
				new int[]{2, 2, 1, 1, 0},
		};
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < size; y++)
		{
			for (int x = 0; x < size; x++)
			{
				int alpha;
				// The top-left 6 by 6 block stays fully transparent.
				if (x < 6 && y < 6)
				{
					alpha = 0;
				}
				else
				{
					int r, c;
					// Folds across the diagonal so r holds the smaller coordinate and c the
					// larger, then shifts and mirrors both into table indices. Example: (7, 2)
					// gives r=2, c=7, then r=-3 is mirrored to 2 and c becomes 1, giving
					// mapping[2][1]; (10, 10) gives mapping[5][4].
					if (y > x)
					{
						r = x;
						c = y;
					}
					else
					{
						r = y;
						c = x;
					}

					r -= 5;
					c -= 6;
					if (r < 0)
					{
						r = -1 - r;
					}
					if (c < 0)
					{
						c = -1 - c;
					}

					alpha = mapping[r][c];
				}
				// The table value becomes the alpha byte over black.
				img.setRGB(x, y, alpha << 24);
			}
		}

		this.shadowImage = img;
	}

	public void paintBorder(Component comp, Graphics g, int x, int y, int width, int height)
	{
		JComponent jComp = (JComponent)comp;

		Image firstShadow = (Image)jComp.getClientProperty(ShadowPopup.FIRST_MARKER);
		if (firstShadow != null)
		{
			g.drawImage(firstShadow, x, y + height - 5, jComp);
		}
		Image secondShadow = (Image)jComp.getClientProperty(ShadowPopup.SECOND_MARKER);
		if (secondShadow != null)
		{
			g.drawImage(secondShadow, x + width - 5, y, jComp);
		}

		// Bottom edge: a fixed 5-pixel piece from source columns 0 to 5, then source column 5
		// stretched across the rest of the width. The right edge does the same vertically, and the
		// last call copies the bottom-right corner.
		g.drawImage(shadowImage, x + 5, y + height - 5, x + 10, y + height, 0, 6, 5, 11, null, jComp);
		g.drawImage(shadowImage, x + 10, y + height - 5, x + width - 5, y + height, 5, 6, 6, 11, null, jComp);

		g.drawImage(shadowImage, x + width - 5, y + 5, x + width, y + 10, 6, 0, 11, 5, null, jComp);
		g.drawImage(shadowImage, x + width - 5, y + 10, x + width, y + height - 5, 6, 5, 11, 6, null, jComp);

		g.drawImage(shadowImage, x + width - 5, y + height - 5, x + width, y + height, 6, 6, 11, 11, null, jComp);
	}

	public Insets getBorderInsets(Component c)
	{
		return new Insets(0, 0, 5, 5);
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.left = 0;
		insets.top = 0;
		insets.right = 5;
		insets.bottom = 5;
		return insets;
	}
}
