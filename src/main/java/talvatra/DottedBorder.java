package talvatra;

import java.awt.Graphics;

import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Paints the dotted focus rectangle of buttons and tabs.
 */
final class DottedBorder {
    private DottedBorder() {
    }

    public static void paintDottedRect(Graphics g, int x, int y, int width, int height) {
        BasicGraphicsUtils.drawDashedRect(g, x, y, width, height);
    }
}
