/*
 * Swing scroll bar look that paints a gradient track and a beveled, gradient thumb with a two-tone
 * three-line grip, and leaves the track highlight unpainted. The width comes from the UIManager
 * key "ScrollBar.width" and sizes the arrow buttons, the minimum thumb and the preferred size. The
 * FreeStandingScrollBarHandler property listener reaches the width and freeStanding flag through
 * the static accessors. Thumb colors are derived from "ScrollBar.thumb" in
 * configureScrollBarColors. While the thumb is dragged its face is darker and its inner ring
 * colors swap, and ScrollTrackListener repaints the track when a press starts a drag.
 */
package talvatra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicScrollBarUI;

public final class ThemedScrollBarUI extends BasicScrollBarUI {

    /**
     * A new instance for each component, since the instance keeps that scroll bar's width, buttons
     * and colors.
     */
    public static ComponentUI createUI(JComponent jComponent) {
        return new ThemedScrollBarUI();
    }

    /**
     * Width read from UIManager, later changed through shrinkWidth and growWidth. The arrow
     * buttons receive the value current when they are created.
     */
    private int scrollWidth;
    /**
     * Starts as true and is synced from the scroll bar's client property once listeners are
     * installed.
     */
    private boolean freeStanding = true;

    private ArrowButton increaseButton;
    private ArrowButton decreaseButton;

    private Color baseThumbColor;
    private Color thumbShadowColor;
    private Color thumbLightColor;
    private Color thumbBorderColor;

    // configuration

    protected void installDefaults() {
        // The width is read before super.installDefaults, so it is already set for everything that
        // runs after it.
        scrollWidth = UIManager.getInt("ScrollBar.width");
        // The background is replaced only when it is unset or still a UIResource, so a color set
        // by the application is kept.
        if (scrollbar.getBackground() == null || scrollbar.getBackground() instanceof UIResource) {
            scrollbar.setBackground(UIManager.getColor("ScrollBar.background"));
        }
        super.installDefaults();
    }

    protected void installListeners() {
        // super.installListeners creates propertyChangeListener through
        // createPropertyChangeListener, so the cast below gets a FreeStandingScrollBarHandler. A
        // client property set before that point would otherwise be missed.
        super.installListeners();

        // force-sync with the free-standing property
        ((FreeStandingScrollBarHandler) propertyChangeListener).updateFreeStanding(scrollbar.getClientProperty("JScrollBar.isFreeStanding"));
    }

    protected PropertyChangeListener createPropertyChangeListener() {
        return new FreeStandingScrollBarHandler(this);
    }

    protected TrackListener createTrackListener() {
        return new ScrollTrackListener();
    }

    protected void configureScrollBarColors() {
        trackColor = UIManager.getColor("ScrollBar.track");
        trackHighlightColor = UIManager.getColor("ScrollBar.trackHighlight");

        thumbColor = UIManager.getColor("ScrollBar.thumb");

        // The unmodified thumb color is kept as the base for every derived shade, here and while
        // painting.
        baseThumbColor = thumbColor;

        // high tone for the shadow, low tone for the light
        thumbShadowColor = GraphicsUtil.adjustColor(baseThumbColor, 1, 0.9);
        thumbLightColor = GraphicsUtil.adjustColor(baseThumbColor, 0.1, 1);
        thumbBorderColor = GraphicsUtil.adjustColor(baseThumbColor, 1, 0.75);
    }

    public Dimension getPreferredSize(JComponent c) {
        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            // Example: a width of 15 gives a vertical preferred size of 15 by 55 (3 times 15 plus
            // 10).
            return new Dimension(scrollWidth, 3 * scrollWidth + 10);
        } else {
            return new Dimension(3 * scrollWidth + 10, scrollWidth);
        }
    }

    protected JButton createDecreaseButton(int orientation) {
        decreaseButton = new ArrowButton(orientation, scrollWidth, freeStanding, this);
        return decreaseButton;
    }

    protected JButton createIncreaseButton(int orientation) {
        increaseButton = new ArrowButton(orientation, scrollWidth, freeStanding, this);
        return increaseButton;
    }

    protected Dimension getMinimumThumbSize() {
        // The thumb never shrinks below a width-by-width square.
        return new Dimension(scrollWidth, scrollWidth);
    }

    protected void paintDecreaseHighlight(Graphics g) {
        // the track highlight is not painted
    }

    protected void paintIncreaseHighlight(Graphics g) {
        // the track highlight is not painted
    }

    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        // Painting is skipped when the clip doesn't touch the track.
        if (!g.hitClip(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height)) {
            return;
        }

        Graphics2D g2d = (Graphics2D) g;

        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            // A vertical bar shades across its width from trackColor to trackHighlightColor. A
            // horizontal bar shades across its height.
            g2d.setPaint(GraphicsUtil.createHorizontalGradient(trackBounds.x, trackBounds.x + trackBounds.width, trackBounds.y, trackColor, trackHighlightColor));
            g2d.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
        } else {
            g2d.setPaint(GraphicsUtil.createVerticalGradient(trackBounds.x, trackBounds.y, trackBounds.y + trackBounds.height, trackColor, trackHighlightColor));
            g2d.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
        }
    }

    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        // A disabled scroll bar paints no thumb.
        if (!c.isEnabled()) {
            return;
        }

        int x = thumbBounds.x;
        int y = thumbBounds.y;

        int width = thumbBounds.width;
        int height = thumbBounds.height;

        if (!g.hitClip(x, y, width, height)) {
            return;
        }

        Color grip1 = GraphicsUtil.adjustColor(baseThumbColor, 1, 1.2);
        Color grip2 = GraphicsUtil.adjustColor(baseThumbColor, 1, 0.85);

        Graphics2D g2d = (Graphics2D) g;

        // Translating lets the body and grip be drawn from 0,0. The finally block undoes it even
        // if painting throws.
        g2d.translate(x, y);
        try {
            if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
                paintThumbBody(g2d, width, height, true, isDragging);

                // Example: for a 15 by 40 thumb, dh is 20. grip1 lines are drawn at y 17, 19 and
                // 21 from x 2 to 10, then grip2 lines at 18, 20 and 22 shifted one pixel right,
                // from 3 to 11.
                int dh = height / 2;
                int x1 = 2;
                int x2 = width - 5;

                g2d.setColor(grip1);
                GraphicsUtil.drawHorizontalRange(g2d, x1, x2, dh - 3);
                GraphicsUtil.drawHorizontalRange(g2d, x1, x2, dh - 1);
                GraphicsUtil.drawHorizontalRange(g2d, x1, x2, dh + 1);

                g2d.setColor(grip2);
                GraphicsUtil.drawHorizontalRange(g2d, ++x1, ++x2, dh - 2);
                GraphicsUtil.drawHorizontalRange(g2d, x1, x2, dh - 0);
                GraphicsUtil.drawHorizontalRange(g2d, x1, x2, dh + 2);
            } else {
                paintThumbBody(g2d, width, height, false, isDragging);

                // The horizontal grip mirrors the vertical one: vertical lines around the middle
                // x, with grip2 shifted one pixel down.
                int dw = width / 2;
                int y1 = 2;
                int y2 = height - 5;

                g2d.setColor(grip1);
                GraphicsUtil.drawVerticalRange(g2d, dw - 3, y1, y2);
                GraphicsUtil.drawVerticalRange(g2d, dw - 1, y1, y2);
                GraphicsUtil.drawVerticalRange(g2d, dw + 1, y1, y2);

                g2d.setColor(grip2);
                GraphicsUtil.drawVerticalRange(g2d, dw - 2, ++y1, ++y2);
                GraphicsUtil.drawVerticalRange(g2d, dw - 0, y1, y2);
                GraphicsUtil.drawVerticalRange(g2d, dw + 2, y1, y2);
            }
        } finally {
            g2d.translate(-x, -y);
        }
    }

    public void paintThumbBody(Graphics2D g2d, int width, int height, boolean vertical, boolean drag) {
        g2d.setColor(thumbBorderColor);

        // The border is filled one pixel in from the top-left. The face is then drawn at 0,0 with
        // sizes shrunk by one.
        BorderPainter.fillBeveledFrame(g2d, 1, 1, width - 1, height - 1, 1);

        // Example: for a 15 by 40 thumb, the border fill uses extents 14 by 39 at 1,1. After this
        // step the face fill uses 13 by 38 at 0,0.
        --width;
        --height;

        Color faceColor;
        if (drag) {
            // A dragged thumb gets a darker face, and all later colors are derived from it.
            faceColor = GraphicsUtil.adjustColor(baseThumbColor, 1, 0.8);
        } else {
            faceColor = baseThumbColor;
        }

        if (vertical) {
            // The face is a gradient from the face color to the shadow color, across the width for
            // a vertical bar and across the height for a horizontal one.
            g2d.setPaint(GraphicsUtil.createHorizontalGradient(0, width, 0, faceColor, thumbShadowColor));
        } else {
            g2d.setPaint(GraphicsUtil.createVerticalGradient(0, 0, height, faceColor, thumbShadowColor));
        }

        BorderPainter.fillBeveledFrame(g2d, 0, 0, width - 1, height - 1, 1);

        g2d.setColor(thumbLightColor);
        BorderPainter.drawRoundedFrame(g2d, 0, 0, width - 1, height - 1, 1, true);

        // we combine the light and the shadow version toghter with their alphas

        Color light1 = GraphicsUtil.adjustColor(faceColor, 1, 1.2);
        Color shadow1 = GraphicsUtil.adjustColor(faceColor, 1, 0.8);

        Color light2;
        Color shadow2;
        Color light3;
        Color shadow3;

        // While dragging, the two rings use the darker shade and the bottom edges the lighter one.
        // When idle, the roles are reversed.
        if (drag) {
            light2 = GraphicsUtil.withAlpha(shadow1, 80);
            shadow2 = GraphicsUtil.withAlpha(shadow1, 60);

            light3 = GraphicsUtil.withAlpha(light1, 80);
            shadow3 = GraphicsUtil.withAlpha(light1, 120);
        } else {
            light2 = GraphicsUtil.withAlpha(light1, 120);
            shadow2 = GraphicsUtil.withAlpha(light1, 80);

            light3 = GraphicsUtil.withAlpha(shadow1, 60);
            shadow3 = GraphicsUtil.withAlpha(shadow1, 80);
        }

        g2d.setColor(light2);
        // Four passes in order: full bevels inset by 1 and 2, then bottom-edge bevels inset by 3
        // and 1. Later passes paint over earlier ones.
        BorderPainter.drawBeveledFrame(g2d, 1, 1, width - 2, height - 2, 1);

        g2d.setColor(shadow2);
        BorderPainter.drawBeveledFrame(g2d, 2, 2, width - 4, height - 4, 0);

        g2d.setColor(light3);
        BorderPainter.drawBeveledFrameBottom(g2d, 3, 3, width - 3, height - 3, 0);

        g2d.setColor(shadow3);
        BorderPainter.drawBeveledFrameBottom(g2d, 1, 1, width - 2, height - 2, 1);
    }

    /**
     * This and isDraggingTrack both return the same isDragging flag. ScrollTrackListener reads it
     * before and after a press.
     */
    static boolean isDraggingThumb(ThemedScrollBarUI scrollBarUI) {
        return scrollBarUI.isDragging;
    }

    static boolean isDraggingTrack(ThemedScrollBarUI scrollBarUI) {
        return scrollBarUI.isDragging;
    }

    static Rectangle getTrackBounds(ThemedScrollBarUI scrollBarUI) {
        return scrollBarUI.getTrackBounds();
    }

    static JScrollBar getScrollBar(ThemedScrollBarUI scrollBarUI) {
        return scrollBarUI.scrollbar;
    }

    static boolean isFreeStanding(ThemedScrollBarUI scrollBarUI) {
        return scrollBarUI.freeStanding;
    }

    /**
     * Returns the value just set, so a caller can use it as an expression.
     */
    static boolean setFreeStanding(ThemedScrollBarUI scrollBarUI, boolean freeStanding) {
        scrollBarUI.freeStanding = freeStanding;
        return freeStanding;
    }

    static int shrinkWidth(ThemedScrollBarUI scrollBarUI, int amount) {
        // The compound assignment returns the new width. Example: 15 shrunk by 2 returns 13 and
        // keeps 13.
        return scrollBarUI.scrollWidth -= amount;
    }

    static int growWidth(ThemedScrollBarUI scrollBarUI, int amount) {
        return scrollBarUI.scrollWidth += amount;
    }

    class ScrollTrackListener extends TrackListener {
      final ThemedScrollBarUI owner = ThemedScrollBarUI.this;

      public void mousePressed(MouseEvent e) {
        // Captured before super.mousePressed, which may start a drag. The repaint below happens
        // only on a change from not dragging to dragging.
        boolean wasInDrag = ThemedScrollBarUI.isDraggingThumb(owner);
        super.mousePressed(e);
        if (ThemedScrollBarUI.isDraggingTrack(owner) && !wasInDrag) {
          Rectangle rect = 
              ThemedScrollBarUI.getTrackBounds(owner);
          // Only the track rectangle is repainted, not the whole scroll bar.
          ThemedScrollBarUI.getScrollBar(owner).repaint(rect.x, rect.y, rect.width, rect.height);
        }
      }
    }
}
