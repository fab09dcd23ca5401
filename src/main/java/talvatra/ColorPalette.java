/*
 * Static painting helpers for an editor view: the container background, per-row colour bands, a
 * gutter highlight, block highlights, and dark separator lines above and below a block. Rows are
 * addressed by text baseline y, and a band runs from y minus the font ascent for one font height.
 * paintRow layers its output in this order: background band, gutter highlight, block highlight,
 * then the indent painter on top.
 */
package talvatra;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.plaf.metal.MetalLookAndFeel;

public final class ColorPalette {
    public static void paintBackground(EditorContainer container, Graphics graphics) {
        // Enabled containers are white; disabled ones use the Metal control colour.
        graphics.setColor(container.isEnabled() ? Color.WHITE : MetalLookAndFeel.getControl());
        graphics.fillRect(0, 0, container.getWidth(), container.getHeight());
    }

    public static void paintRow(CodeParagraphView view, Graphics g, TextBlockLine line, int y, TextBlockPainterFactory blockPainterFactory, Color background, Color lightColor) {
        int startX = g.getClipBounds().x;
        int endX = g.getClipBounds().x + g.getClipBounds().width;
        FontMetrics metrics = view.getFontMetrics();
        fillBand(g, metrics, y, startX, endX, background);

        CellPainter indentPainter = view.getIndentProvider();
        if (indentPainter.widthOf(view) > 0) {
            // The gutter is highlighted only when the indent provider reports a positive width.
            paintRowHighlight(view, g, y, lightColor);
        }

        // A null painter means the line belongs to no block, and no block band is drawn.
        Bounds painter = blockPainterFactory.getPainter(line);
        if (painter != null) {
            fillBand(g, metrics, y, startX, endX, painter.getHighlight());
        }

        // Painted last, so indent content sits above every band.
        indentPainter.paint(view, line, g, y);
    }

    public static void paintLines(Graphics g, int y, FontMetrics metrics, Bounds upper, Bounds lower) {
        drawTopLine(metrics, g, y, upper);
        drawBottomLine(metrics, g, y, lower);
    }

    public static void paintRowHighlight(CodeParagraphView view, Graphics g, int y, Color highlightColor) {
        int contentStartX = view.getIndentProvider().widthOf(view);
        FontMetrics metrics = view.getFontMetrics();
        // Example: an indent width of 20 fills x 0 to 19, since fillBand treats endX as inclusive.
        fillBand(g, metrics, y, 0, contentStartX - 1, highlightColor);
    }

    private static void fillBand(Graphics g, FontMetrics metrics, int y, int startX, int endX, Color color) {
        int height = metrics.getHeight();
        int ascent = metrics.getAscent();
        g.setColor(color);
        // endX is inclusive. Example: y 30, ascent 12, height 16, x 0 to 99 gives a 100 by 16
        // rectangle starting at row 18.
        g.fillRect(startX, y - ascent, endX - startX + 1, height);
    }

    private static void drawTopLine(FontMetrics metrics, Graphics g, int y, Bounds upper) {
        // A null bounds draws no top line; drawBottomLine does the same.
        if (upper == null) return;
        int startX = g.getClipBounds().x;
        int endX = g.getClipBounds().x + g.getClipBounds().width;
        int lineY = y - metrics.getAscent();
        g.setColor(upper.getDarkColor());
        g.drawLine(startX, lineY, endX, lineY);
    }

    private static void drawBottomLine(FontMetrics metrics, Graphics g, int y, Bounds upper) {
        if (upper == null) return;
        int startX = g.getClipBounds().x;
        int endX = g.getClipBounds().x + g.getClipBounds().width;
        // Bottom line sits on the band's last pixel row; with y 30, ascent 12, height 16 that is
        // row 33.
        int lineY = y - metrics.getAscent() + metrics.getHeight() - 1;
        g.setColor(upper.getDarkColor());
        g.drawLine(startX, lineY, endX, lineY);
    }

    public static final Color yellowTip = new Color(255, 255, 230);
    public static final Color lightGray = new Color(250, 250, 250);
    public static final Color background = new Color(240, 240, 240);
}
