/*
 * Lays out and paints one box of a tree-shaped graph. A layout pass sets x, y and width, and the
 * height comes from the renderer once, at construction. paint draws this box when it meets the
 * clip, then asks childViews for each child node's row view and paints that too. The point helpers
 * give edge anchors for connecting lines.
 */
package talvatra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

final class CellView {
    private final SortedTreeNode node;
    private final NodeSelectionManager childViews;
    private final int defaultWidth;
    private final int defaultHeight;
    private int x;
    private int y;
    private int width;

    CellView(SortedTreeNode node, NodeSelectionManager childViews, RevisionGraphPainter renderer) {
        this.node = node;
        this.childViews = childViews;
        // Height is fixed here from the renderer's measure of the node's object; width starts at 0
        // until the layout sets it.
        Dimension d = renderer.computeSize(node.getUserObject());
        defaultHeight = d.height;
        defaultWidth = d.width;
    }

    public final String toString() {
        return node.toString();
    }

    public final SortedTreeNode getNode() {
        return node;
    }

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }


    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return width;
    }


    public final void setWidth(int width) {
        this.width = width;
    }

    public final Point topCenter() {
        return new Point(x + width / 2, y);
    }

    public final Point rightCenter() {
        return new Point(x + width, y + defaultHeight / 2);
    }

    public final Point bottomCenter() {
        return new Point(x + width / 2, y + defaultHeight);
    }

    /**
     * Grows the box by 2 pixels on every side: x=10, y=20, width=50, height=30 gives (8, 18, 54,
     * 34), which leaves room for the extra outer line of a selected box.
     */
    public final Rectangle getPaddedBounds() {
        return new Rectangle(x - 2, y - 2, width + 4, defaultHeight + 4);
    }

    public final void paint(Graphics2D g, RevisionGraphPainter renderer, boolean lastLevel) {
        Rectangle clipBounds = g.getClipBounds();
        if (intersects(clipBounds)) {
            // Nodes selected in childViews are drawn as the working copy, which picks the renderer
            // colour and a double border.
            boolean isWorkingCopy = childViews.getSelectedNodes().contains(node);
            Color color = renderer.getColor(node.getUserObject(), isWorkingCopy);
            fillBox(g, color, getX(), getY(), width, defaultHeight);
            if (!lastLevel) {
                // The created graphics is translated to x, y and clipped to the box, so the
                // renderer paints in box-local coordinates.
                renderer.paintNode((Graphics2D) g.create(x, y, width, defaultHeight),
                        node.getUserObject(), width, defaultHeight,
                        isWorkingCopy);
            }
            drawBox(g, isWorkingCopy, x, y, width, defaultHeight);
        }

        // Children are visited even when this box is outside the clip, since their boxes can lie
        // elsewhere.
        for (Iterator i = node.getChildren().iterator(); i.hasNext(); ) {
            ValueNode item = (ValueNode) i.next();
            childViews.getRowView(item).paint(g, lastLevel);
        }
    }

    private static void fillBox(Graphics2D g, Color color,
                                        int x, int y, int width, int height) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    private static void drawBox(Graphics2D g, boolean isWorkingCopy,
                                        int x, int y, int width, int height) {
        g.setColor(Color.black);
        g.drawRect(x, y, width, height);
        if (isWorkingCopy) {
            g.drawRect(x - 1, y - 1, width + 2, height + 2);
        }
    }

    private boolean intersects(Rectangle clip) {
        int width = getWidth();
        int height = getDefaultHeight();
        // Edges count as touching: a box spanning x=10 to 60 still meets a clip that starts at
        // x=60.
        boolean x = clip.x <= this.x + width && (clip.x + clip.width) >= this.x;
        boolean y = (clip.y <= (this.y + height)) && ((clip.y + clip.height) >= this.y);
        return x && y;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public final int getDefaultHeight() {
        return defaultHeight;
    }
}
