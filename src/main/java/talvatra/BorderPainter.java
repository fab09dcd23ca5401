/*
 * Static helpers that draw one-pixel frames with cut corners onto a Graphics. Rounded frames have
 * diagonal corners that can be antialiased. Beveled frames are drawn in two halves, top-left and
 * bottom-right. There is also a filled beveled shape and a two-tone rectangular border.
 * Coordinates are inclusive edges; straight edges go through the GraphicsUtil line helpers, and
 * corners are drawn as diagonal lines or single points. Every method except drawTwoToneBorder
 * paints in the caller's current color.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

public final class BorderPainter {

    /**
     * Each straight edge is shortened by cornerSize + 1 at both ends, and the four diagonals close
     * the gaps. Example: left=0, right=20, cornerSize=3 gives a top edge starting at x=4 with
     * length argument 13, and a top-left diagonal from (0,3) to (3,0).
     */
    public static void drawRoundedFrame(Graphics2D graphics, int left, int top, int right, int bottom, int cornerSize, boolean antialiasOnly) {
        GraphicsUtil.drawHorizontalLine((Graphics) graphics, left + cornerSize + 1, top, right - left - 2*cornerSize - 1);
        GraphicsUtil.drawHorizontalLine((Graphics) graphics, left + cornerSize + 1, bottom, right - left - 2*cornerSize - 1);
        GraphicsUtil.drawVerticalLine(graphics, left, top + cornerSize + 1, bottom - top - 2*cornerSize - 1);
        GraphicsUtil.drawVerticalLine(graphics, right, top + cornerSize + 1, bottom - top - 2*cornerSize - 1);

        // The current hint and stroke are saved so the finally block can put them back; this only
        // happens when antialiasOnly changed them.
        Object renderingHint = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Stroke stroke = graphics.getStroke();
        if (antialiasOnly) {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // A plain one-pixel stroke, so the antialiased diagonals keep the width of the aliased
            // edges.
            graphics.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        }

        // The finally block restores the graphics state even if a drawLine call throws.
        try {
            graphics.drawLine(left, top + cornerSize, left + cornerSize, top);
            graphics.drawLine(left, bottom - cornerSize, left + cornerSize, bottom);
            graphics.drawLine(right, top + cornerSize, right - cornerSize, top);
            graphics.drawLine(right, bottom - cornerSize, right - cornerSize, bottom);
        }
        finally {
            if (antialiasOnly) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
                graphics.setStroke(stroke);
            }
        }
    }

    /**
     * Draws only the top and left edges and the top-left diagonal. The loop skips i=0 and
     * i=cornerSize because those endpoints are the edges' own first pixels. Example: cornerSize=3
     * plots (left+1, top+2) and (left+2, top+1).
     */
    public static void drawBeveledFrame(Graphics2D graphics, int left, int top, int right, int bottom, int cornerSize) {
        GraphicsUtil.drawHorizontalLine((Graphics) graphics, left + cornerSize, top, right - left - 2*cornerSize + 1);
        GraphicsUtil.drawVerticalLine(graphics, left, top + cornerSize, bottom - top - 2*cornerSize + 1);
        for (int i = 1; i < cornerSize; i++)
            GraphicsUtil.drawPoint(graphics, left + i, top + cornerSize - i);
    }

    /**
     * Mirror of drawBeveledFrame that draws the bottom and right edges and the bottom-right
     * diagonal. Calling both methods gives a full beveled outline, for example in two colors.
     */
    public static void drawBeveledFrameBottom(Graphics2D graphics, int left, int top, int right, int bottom, int cornerSize) {
        GraphicsUtil.drawHorizontalLine((Graphics) graphics, left + cornerSize, bottom, right - left - 2*cornerSize + 1);
        GraphicsUtil.drawVerticalLine(graphics, right, top + cornerSize, bottom - top - 2*cornerSize + 1);
        for (int i = 1; i < cornerSize; i++)
            GraphicsUtil.drawPoint(graphics, right - i, bottom - cornerSize + i);
    }

    /**
     * Fills a full-width middle band, then adds one-row strips above and below it that narrow by j
     * on each side. Example: left=0, right=10, cornerSize=2 adds rows of width 9 from x=1 and
     * width 7 from x=2.
     */
    public static void fillBeveledFrame(Graphics2D graphics, int left, int top, int right, int bottom, int cornerSize) {
        graphics.fillRect(left, top + cornerSize, right - left + 1, bottom - top - 2*cornerSize + 1);
        for (int j = 1; j <= cornerSize; j++) {
            graphics.fillRect(left + j, top + cornerSize - j, right - left - 2*j + 1, 1);
            graphics.fillRect(left + j, bottom - cornerSize + j, right - left - 2*j + 1, 1);
        }
    }

    /**
     * Draws nothing unless width > 1 and height > 2. The translation lets all drawing use 0-based
     * offsets, and the finally block undoes it so the caller's origin is unchanged.
     */
    public static void drawTwoToneBorder(Graphics graphics, int x, int y, int width, int height, Color topLeftColor, Color bottomRightColor) {
        if (width > 1 && height > 2) {
            graphics.translate(x, y);
            try {
                graphics.setColor(topLeftColor);
                GraphicsUtil.drawHorizontalLine(graphics, 0, 0, width - 1);
                GraphicsUtil.drawVerticalLine(graphics, 0, 1, height - 2);

                graphics.setColor(bottomRightColor);
                GraphicsUtil.drawHorizontalLine(graphics, 1, height - 1, width - 1);
                GraphicsUtil.drawVerticalLine(graphics, width - 1, 1, height - 2);
            }
            finally {
                graphics.translate(-x, -y);
            }
        }
    }
}
