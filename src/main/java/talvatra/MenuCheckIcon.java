/*
 * A shared 10×10 menu-item icon that paints a round selection bullet, copied from a 40×20 sprite
 * sheet built on first paint. The sheet has four 10-pixel columns, one per item state, and two
 * rows: unselected on top, selected below. Only the selected row gets a bullet, so unselected
 * cells stay transparent. paintIcon picks the cell from the menu item's ButtonModel, and
 * paintState copies it. As a UIResource, the icon is treated as supplied by the look and feel.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;

final class MenuCheckIcon implements Icon, UIResource {
    private static final Icon INSTANCE = new MenuCheckIcon();
    private BufferedImage cachedImage;

    public static Icon getInstance() {
        return INSTANCE;
    }

    private MenuCheckIcon() {
        super();
    }

    public void paintIcon(final Component component, final Graphics graphics, final int x, final int y) {
        final JMenuItem menuItem = (JMenuItem)component;
        final BufferedImage image = getImage();
        final ButtonModel model = menuItem.getModel();
        final boolean isSelected = model.isSelected();

        // Columns: 0 enabled and idle, 1 disabled, 2 pressed while armed, 3 armed only; an item
        // that is pressed but not armed uses column 0.
        final int stateX;
        if (model.isEnabled()) {
            if (model.isPressed() && model.isArmed()) {
                stateX = 2;
            }
            else if (model.isArmed()) {
                stateX = 3;
            }
            else {
                stateX = 0;
            }
        }
        else {
            stateX = 1;
        }

        final int stateY = isSelected ? 1 : 0;

        // Translating lets the cell be drawn at the origin; the finally block undoes it so the
        // caller's Graphics is left as it was.
        graphics.translate(x, y);
        try {
            paintState(graphics, component, stateX, stateY, image);
        }
        finally {
            graphics.translate(-x, -y);
        }
    }

    public int getIconWidth() {
        return 10;
    }

    public int getIconHeight() {
        return 10;
    }

    private BufferedImage getImage() {
        if (cachedImage == null) {
            cachedImage = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
            drawSprites(cachedImage);
        }
        return cachedImage;
    }

    private void paintState(final Graphics graphics, final Component component, final int state, final int set, final BufferedImage bufferedImage) {
        // The parameter names are crossed: state is the column and set is the row. So stateX here
        // holds the row's y offset and stateY the column's x offset, and each goes to the matching
        // source slot of drawImage. Armed and selected (state 3, set 1) copies source x 30..40, y
        // 10..20.
        final int stateX = set * 10;
        final int stateY = state * 10;
        graphics.drawImage(bufferedImage, 0, 0, 10, 10, stateY, stateX, stateY + 10, stateX + 10, component);
    }

    private void drawSprites(final BufferedImage bufferedImage) {
        final Graphics2D graphics2d = bufferedImage.createGraphics();

        try {
            final Rectangle rectangle = new Rectangle(0, 0, 10, 10);

            for (int i = 0; i <= 3; i++) {
                final int spriteX = i * 10;
                for (int j = 0; j <= 1; j++) {
                    final int spriteY = j * 10;
                    graphics2d.translate(spriteX, spriteY);
                    try {
                        // Clipping to the translated 10×10 cell keeps each drawing from spilling
                        // into neighbouring cells.
                        graphics2d.setClip(rectangle);
                        drawIndicator(graphics2d, i, j == 1);
                    }
                    finally {
                        graphics2d.translate(-spriteX, -spriteY);
                    }
                }
            }
        }
        finally {
            graphics2d.dispose();
        }
    }

    /**
     * enabled is true for every column except 1, and focused only for column 3, so the pressed
     * column 2 looks the same as column 0.
     */
    private void drawIndicator(final Graphics2D graphics2d, final int state, final boolean sprite) {
        if (sprite) {
            drawBullet(graphics2d, state != 1, state == 3, 2, 3, 6);
        }
    }

    private void drawBullet(final Graphics2D graphics2d, final boolean enabled, final boolean focused, final int x, final int y, final int dimension) {
        // Draws a filled circle in the colour from CheckBoxMenuIcon, then two faint white arcs
        // across its upper left. The antialiasing hint and the translation are restored
        // afterwards, because the same Graphics2D draws every cell.
        final Object renderingHint = graphics2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        graphics2d.translate(x, y);
        try {
            graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics2d.setColor(CheckBoxMenuIcon.colorFor(enabled, focused));
            graphics2d.fillOval(0, 0, dimension, dimension);

            graphics2d.setColor(new Color(1f, 1f, 1f, 0.3f));

            graphics2d.drawArc(0, 0, dimension, dimension, 95, 80);
            graphics2d.drawArc(1, 1, dimension - 1, dimension - 1, 120, 30);
        }
        finally {
            graphics2d.translate(-x, -y);
            graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
        }
    }
}
