/*
 * Button border that draws eight 11-by-11 state tiles once into a single ARGB image strip, laid
 * side by side, using Metal look-and-feel colors. When painting, it selects tiles from the button
 * model and layers them through a NinePatchPainter so they stretch to the button's size. One
 * shared instance, wrapped with a margin border, is handed out by getInstance.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class PaintedButtonBorder implements Border, UIResource {

    /*
    * Tiles of the painted image, by index:
    * 0 = normal
    * 1 = pressed
    * 2 = disabled
    * 3 = selected
    * 4 = rollover
    * 5 = not armed
    * 6 = default button
    * 7 = armed
    */
    private static final Insets insets = new Insets(5, 5, 5, 5);

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static Border cachedBorder;

    public static Border getInstance() {
        if (cachedBorder == null) {
            // The painted border is the outer part and the margin border the inner part, so the
            // button's margin sits inside the painted frame.
            cachedBorder = new BorderUIResource.CompoundBorderUIResource(
                    new PaintedButtonBorder(), new BasicBorders.MarginBorder());
        }
        return cachedBorder;
    }

    /**
     * Tile width; tile N starts at x = N * size in the strip, so tile 4 starts at x = 44.
     */
    private final int size;
    private final int height;
    private final NinePatchPainter painted;

    private PaintedButtonBorder() {

        size = 11;
        height = size;

        // A strip 88 pixels wide (8 tiles of 11) and 11 high; ARGB keeps the alpha of the
        // translucent strokes, so stacked tiles blend.
        BufferedImage image = new BufferedImage(size * 8, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            // The clip is set after each translate, so it bounds the current tile; without it,
            // strokes could bleed into the neighbouring tile.
            setClipArea(g);
            paintNormal(g);

            // Each translate moves the origin one tile to the right, and the painting order here
            // fixes the tile indexes that paintBorder uses.
            g.translate(size, 0);
            setClipArea(g);
            paintPressed(g);

            g.translate(size, 0);
            setClipArea(g);
            paintDisabled(g);

            g.translate(size, 0);
            setClipArea(g);
            paintArmed(g);

            g.translate(size, 0);
            setClipArea(g);
            paintFocused(g);

            g.translate(size, 0);
            setClipArea(g);
            paintRollover(g);

            g.translate(size, 0);
            setClipArea(g);
            paintDefault(g);

            g.translate(size, 0);
            setClipArea(g);
            paintPrimary(g);
        } finally {
            // Graphics disposal happens in finally, so even a failed paint releases it.
            g.dispose();
        }

        painted = new NinePatchPainter(image, size, height, 5, 5);
    }

    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        JButton button = (JButton) component;
        ButtonModel model = button.getModel();
        // Enabled buttons: pressed and armed uses tile 1 alone. Rollover buttons use tile 4 when
        // rolled over and armed, tile 3 when selected, and nothing otherwise. A default button
        // stacks tiles 0 and 6, plus 7 when armed. Any other button stacks tile 0 with tile 7 when
        // armed or tile 5 when not.
        if (model.isEnabled()) {
            if (model.isPressed() && model.isArmed()) {
                paintState(graphics, button, 1, x, y, width, height);
            } else if (button.isRolloverEnabled()) {
                if (model.isRollover() && model.isArmed()) {
                    paintState(graphics, button, 4, x, y, width, height);
                } else if (model.isSelected()) {
                    paintState(graphics, button, 3, x, y, width, height);
                }
            } else if (button.isDefaultButton()) {
                paintState(graphics, button, 0, x, y, width, height);
                paintState(graphics, button, 6, x, y, width, height);
                if (model.isArmed()) {
                    paintState(graphics, button, 7, x, y, width, height);
                }
            } else {
                paintState(graphics, button, 0, x, y, width, height);
                if (model.isArmed()) {
                    paintState(graphics, button, 7, x, y, width, height);
                } else {
                    paintState(graphics, button, 5, x, y, width, height);
                }
            }
        } else if (model.isSelected() || !button.isRolloverEnabled()) {
            paintState(graphics, button, 2, x, y, width, height);
        }
    }

    public boolean isBorderOpaque() {
        return false;
    }

    public Insets getBorderInsets(Component component) {
        return insets;
    }

    private void setClipArea(Graphics2D g) {
        g.setClip(new Rectangle(0, 0, size, height));
    }

    /**
     * The source x is state * size. The translate is undone in finally, so the caller's Graphics
     * origin is restored even if painting throws.
     */
    private void paintState(Graphics graphics, Component component, int state, int x, int y, int width, int height) {
        graphics.translate(x, y);
        try {
            painted.paint(graphics, state * size, 0, width, height, component);
        } finally {
            graphics.translate(-x, -y);
        }
    }

    /**
     * Translucent light stroke offset by one pixel under a translucent dark frame at the origin,
     * for a raised edge.
     */
    private void paintBevel(Graphics2D g, Color light, Color dark) {
        g.setColor(GraphicsUtil.withAlpha(light, 80));
        BorderPainter.drawBeveledFrameBottom(g, 1, 1, size - 1, height - 1, 2);

        g.setColor(GraphicsUtil.withAlpha(dark, 60));
        BorderPainter.drawBeveledFrame(g, 0, 0, size - 2, height - 2, 2);
    }

    /**
     * Four passes: top-left outer and inner colors through drawBeveledFrame, then bottom-right
     * inner and outer through drawBeveledFrameBottom. The bottom-right strokes are drawn last, so
     * they cover any overlap.
     */
    private void paintFrame(Graphics2D g, Color topLeftOuter, Color topLeftInner, Color bottomRightInner, Color bottomRightOuter) {
        g.setColor(topLeftOuter);
        BorderPainter.drawBeveledFrame(g, 2, 2, size - 3, height - 3, 1);

        g.setColor(topLeftInner);
        BorderPainter.drawBeveledFrame(g, 3, 3, size - 5, height - 5, 0);

        g.setColor(bottomRightInner);
        BorderPainter.drawBeveledFrameBottom(g, 4, 4, size - 4, height - 4, 0);

        g.setColor(bottomRightOuter);
        BorderPainter.drawBeveledFrameBottom(g, 2, 2, size - 3, height - 3, 1);
    }

    /**
     * Tile 0: normal.
     */
    private void paintNormal(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlDarkShadow());
        BorderPainter.drawRoundedFrame(g, 1, 1, size - 2, height - 2, 2, true);

        ColorUIResource control = MetalLookAndFeel.getControl();
        // The light and dark variants both come from the same control color.
        paintBevel(g, GraphicsUtil.adjustColor(control, 1.0, 1.2), GraphicsUtil.adjustColor(control, 1.0, 0.8));
    }

    /**
     * Tile 1: pressed.
     */
    private void paintPressed(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlDarkShadow());
        BorderPainter.drawRoundedFrame(g, 1, 1, size - 2, height - 2, 2, true);

        ColorUIResource control = MetalLookAndFeel.getControl();
        Color light = GraphicsUtil.adjustColor(control, 1.0, 1.2);
        Color dark = GraphicsUtil.adjustColor(control, 1.0, 0.8);

        paintBevel(g, light, dark);
        // Compared with paintRollover, the inner frame's colors are swapped: dark at the top-left
        // and light at the bottom-right.
        paintFrame(g, GraphicsUtil.withAlpha(dark, 80), GraphicsUtil.withAlpha(dark, 60), GraphicsUtil.withAlpha(light, 80), GraphicsUtil.withAlpha(light, 120));
    }

    /**
     * Tile 2: disabled.
     */
    private void paintDisabled(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlShadow());
        BorderPainter.drawRoundedFrame(g, 1, 1, size - 2, height - 2, 2, true);
    }

    /**
     * Tile 3: selected.
     */
    private void paintArmed(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlShadow());
        BorderPainter.drawRoundedFrame(g, 1, 1, size - 2, height - 2, 2, true);
    }

    /**
     * Tile 4: rollover.
     */
    private void paintFocused(Graphics2D g) {
        g.setColor(MetalLookAndFeel.getControlShadow());
        BorderPainter.drawRoundedFrame(g, 1, 1, size - 2, height - 2, 2, true);

        ColorUIResource controlHighlight = MetalLookAndFeel.getControlHighlight();
        ColorUIResource controlShadow = MetalLookAndFeel.getControlShadow();
        paintFrame(g,
                   GraphicsUtil.withAlpha(controlHighlight, 120),
                   GraphicsUtil.withAlpha(controlHighlight, 80),
                   GraphicsUtil.withAlpha(controlShadow, 40),
                   GraphicsUtil.withAlpha(controlShadow, 60));
    }

    /**
     * Tile 5: not armed.
     */
    private void paintRollover(Graphics2D g) {
        ColorUIResource control = MetalLookAndFeel.getControl();
        Color light = GraphicsUtil.adjustColor(control, 1.0, 1.2);
        Color dark = GraphicsUtil.adjustColor(control, 1.0, 0.8);

        paintFrame(g, GraphicsUtil.withAlpha(light, 120), GraphicsUtil.withAlpha(light, 80), GraphicsUtil.withAlpha(dark, 60), GraphicsUtil.withAlpha(dark, 80));
    }

    /**
     * Tile 6: default button.
     */
    private void paintDefault(Graphics2D g) {
        // Unlike the light variant, the dark variant is made with a first factor of 1.2 instead of
        // 1.0.
        ColorUIResource primaryControlShadow = MetalLookAndFeel.getPrimaryControlShadow();
        Color light = GraphicsUtil.adjustColor(primaryControlShadow, 1.0, 1.2);
        Color dark = GraphicsUtil.adjustColor(primaryControlShadow, 1.2, 0.8);

        paintFrame(g, GraphicsUtil.withAlpha(light, 100), GraphicsUtil.withAlpha(light, 120), GraphicsUtil.withAlpha(dark, 120), GraphicsUtil.withAlpha(dark, 100));
    }

    /**
     * Tile 7: armed.
     */
    private void paintPrimary(Graphics2D g) {
        ColorUIResource primaryControl = MetalLookAndFeel.getPrimaryControl();
        Color light = GraphicsUtil.adjustColor(primaryControl, 1.0, 1.2);
        Color dark = GraphicsUtil.adjustColor(primaryControl, 1.2, 0.8);

        paintFrame(g, GraphicsUtil.withAlpha(light, 100), GraphicsUtil.withAlpha(light, 120), GraphicsUtil.withAlpha(dark, 120), GraphicsUtil.withAlpha(dark, 100));
    }
}
