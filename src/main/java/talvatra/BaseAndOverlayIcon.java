package talvatra;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon composing two icons: A base icon used as the background of the composite icon and an overlay icon
 * if necessary which is painted vertically centered over the base icon, starting at the given x-position.
 */
public class BaseAndOverlayIcon implements Icon {

    private final int width;

    private final int offsetX;

    private final int offsetY; // -1 to center, else exact position

    private final int height;
    private Icon baseIcon;
    private Icon overlayIcon;

    /**
     * Creates a composite icon.
     *
     * @param width    the width of the icon
     * @param height   the height of the icon
     * @param offsetX  the x offset of the overlay icon in the composite icon
     */
    public BaseAndOverlayIcon(int width, int height, int offsetX) {
        this(width, height, offsetX, -1);
    }

    public BaseAndOverlayIcon(int width, int height, int offsetX, int offsetY) {
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    /**
     * The base icon is always centered vertically at x. Only the overlay honours offsetX and
     * offsetY. Example: height 16, overlay height 10, offsetY -1 gives yo = 3.
     */
    public void paintIcon(Component factory, Graphics graphics, int x, int y) {
        if (baseIcon != null) {
            int h = baseIcon.getIconHeight();
            // Integer division puts an odd spare pixel below the icon: height 16 and h 11 give 2.
            // A base icon taller than height gets a negative offset and is drawn above y.
            int yo = (height - h) / 2;
            baseIcon.paintIcon(factory, graphics, x, y + yo);
        }

        if (overlayIcon != null) {
            int h = overlayIcon.getIconHeight();
            int yo = (offsetY >= 0 ? offsetY : (height - h) / 2);    // center by default
            overlayIcon.paintIcon(factory, graphics, x + offsetX, y + yo);
        }
    }

    public void setBaseIcon(Icon baseIcon) {
        this.baseIcon = baseIcon;
    }

    public void setOverlayIcon(Icon overlayIcon) {
        this.overlayIcon = overlayIcon;
    }
}
