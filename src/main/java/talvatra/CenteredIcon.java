/*
 * Shows an icon centered in a box of fixed size, either as a live wrapper that shifts each paint
 * call by precomputed offsets or as a one-off snapshot painted into a transparent ARGB image. Both
 * paths compute the offset the same way: half the size difference, using integer division.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CenteredIcon implements Icon
{
    private final int width;
    private final int height;
    private final int offsetX;
    private final int offsetY;
    private final Icon icon;

    /**
     * Returns the icon itself when it already has the requested size, so no wrapper is built.
     * Otherwise a 15-pixel-wide icon in a 20-pixel box gets offsetX (20 - 15) / 2 = 2, which
     * leaves the odd pixel on the right. An icon larger than the box gets a negative offset.
     */
    public static Icon wrapCentered(int width, int height, Icon icon)
    {
        if (icon.getIconWidth() == width && icon.getIconHeight() == height)
        {
            return icon;
        }

        return new CenteredIcon(width, height, icon,
          (width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
    }

    public static ImageIcon toImageIcon(int width, int height, Icon icon)
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        Graphics2D graphics = image.createGraphics();
        try
        {
            // Paints once with a null component, so later changes to the icon do not show in the
            // returned image.
            icon.paintIcon(null, graphics, (width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
        }
        finally
        {
            graphics.dispose();
        }

        return new ImageIcon(image);
    }

    private CenteredIcon(int width, int height, Icon icon, int offsetX, int offsetY)
    {
        Guard.requireNonNull(icon);
        this.width = width;
        this.height = height;
        this.icon = icon;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getIconWidth()
    {
        return width;
    }

    public int getIconHeight()
    {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        icon.paintIcon(c, g, x + offsetX, y + offsetY);
    }
}
