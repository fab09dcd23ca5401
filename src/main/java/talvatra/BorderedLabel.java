/*
 * Paints one table cell: it fills the whole rectangle with the color that the mapper gives for
 * leftKey, then draws a one-pixel vertical edge in the darker color for rightKey on each marked
 * side. The four combinations of the two marked flags are built together by CellStyleSet and share
 * that set. getLeftVariant and getRightVariant therefore switch between existing instances instead
 * of creating new ones. toString shows each marked side as a dash around the label.
 */
package talvatra;

import java.awt.Graphics;

/** Decorates a string with left and right colors */
public final class BorderedLabel
{
    private final CellStyleSet styles;
    private final OptionValue leftKey;
    private final OptionValue rightKey;
    private final boolean leftMarked;
    private final boolean rightMarked;
    private final String label;
    private final ItemMapper colors;

    public BorderedLabel(CellStyleSet styles,
                         OptionValue leftKey,
                         OptionValue rightKey,
                         boolean leftMarked,
                         boolean rightMarked,
                         String label,
                         ItemMapper colors)
    {

        Guard.requireNonNull(styles);
        Guard.requireNonNull(leftKey);
        Guard.requireNonNull(rightKey);
        Guard.requireNonNull((Object)label);

        this.styles = Guard.requireNonNull(styles);
        this.leftKey = Guard.requireNonNull(leftKey);
        this.rightKey = Guard.requireNonNull(rightKey);
        this.label = (String)Guard.requireNonNull((Object)label);
        this.colors = Guard.requireNonNull(colors);

        this.leftMarked = leftMarked;
        this.rightMarked = rightMarked;

    }

    public String toString()
    {
        // Example: label "A" marked on both sides gives "-A-"; marked only on the right it gives
        // "A-".
        return (leftMarked ? "-" : "") + label + (rightMarked ? "-" : "");
    }

    /**
     * Adds the left mark and keeps the right one. A label that is already left-marked returns
     * itself; a right-only label returns the both style; an unmarked label returns the left style.
     */
    public BorderedLabel getLeftVariant()
    {
        if (leftMarked)
        {
            return this;
        }
        return rightMarked ? styles.getBothStyle() : styles.getLeftStyle();
    }

    /**
     * Mirror of getLeftVariant: a left-only label becomes the both style, and an unmarked label
     * becomes the right style.
     */
    public BorderedLabel getRightVariant()
    {
        if (rightMarked)
        {
            return this;
        }
        return leftMarked ? styles.getBothStyle() : styles.getRightStyle();
    }

    public void paint(Graphics gc, int x, int y, int width, int height)
    {
        // The fill is drawn first so the edges painted afterwards lie on top of it. fillCell draws
        // nothing when the mapper returns null for leftKey.
        Bounds bounds = colors.convert(leftKey);
        fillCell(gc, bounds, x, y, width, height);

        if (this.rightKey == null)
        {
            return;
        }

        if (leftMarked)
        {
            // Both edges take their color from rightKey, never from leftKey, and each edge is
            // skipped when the mapper returns null for that key.
            Bounds edgeBounds = colors.convert(rightKey);
            paintLeftEdge(gc, edgeBounds, x, y, width, height);
        }

        if (rightMarked)
        {
            Bounds edgeBounds = colors.convert(rightKey);
            paintRightEdge(gc, edgeBounds, x, y, width, height);
        }
    }

    private static void fillCell(Graphics g, Bounds c, int x, int y, int w, int h)
    {
        if (c == null)
        {
            return;
        }

        g.setColor(c.getColor());
        g.fillRect(x, y, w, h);
    }

    private static void paintLeftEdge(Graphics gc, Bounds bounds, int x, int y, int width, int height)
    {
        if (bounds == null)
        {
            return;
        }

        Guard.checkCondition(width >= 0);
        gc.setColor(bounds.getDarkColor());
        // The left edge takes column x, which is the first pixel column of the filled rectangle.
        gc.fillRect(x, y, 1, height);
    }

    private static void paintRightEdge(Graphics gc, Bounds bounds, int x, int y, int width, int height)
    {
        if (bounds == null)
        {
            return;
        }

        gc.setColor(bounds.getDarkColor());
        // The right edge takes the last column inside the fill. For example, x=10 and width=50
        // draws column 59.
        gc.fillRect(x + width - 1, y, 1, height);
    }
}
