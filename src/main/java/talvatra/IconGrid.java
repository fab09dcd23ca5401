/*
 * Cuts equal-sized icons out of one image laid out as a grid. Cells are spaced by a gap.
 */
package talvatra;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons organized in a grid within one image.
 */
public class IconGrid {
    private final ImageIcon image;
    private final int cellHeight;
    private final int cellWidth;
    private final int gap;

    /**
     * Note the argument order: cell height comes before cell width.
     */
    public IconGrid(ImageIcon image, int cellHeight, int cellWidth, int gap) {
        this.image = image;
        this.cellHeight = cellHeight;
        this.cellWidth = cellWidth;
        this.gap = gap;
    }

    /**
     * Paints the tile into a new ARGB image of the tile's size, so the returned icon holds its own
     * pixels. No component is passed to paintIcon. The graphics is disposed even if painting
     * throws.
     */
    public Icon createImageIcon(int row, int column) {
        Icon v = createTile(row, column);

        BufferedImage image = new BufferedImage(v.getIconWidth(), v.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.createGraphics();
        try {
            v.paintIcon(null, g, 0, 0);
        }
        finally {
            g.dispose();
        }

        return new ImageIcon(image);
    }

    public Icon createTile(int row, int column) {
        // Example: cellWidth=16, gap=2, column=3 gives x=54. Rows use the same formula with
        // cellHeight.
        int x = (cellWidth + gap) * column;
        int y = (cellHeight + gap) * row;
        return new SubImageIcon(x, y, cellWidth, cellHeight, image.getImage());
    }
}
