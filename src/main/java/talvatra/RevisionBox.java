/*
 * Lays out and paints one node of a revision graph as a rounded box, sized from the painter's
 * summary size plus padding. Positions and subtree sizes are set from outside through the setters,
 * and the totals then grow the box to enclose its subtree. paint draws the box only where it meets
 * the clip. It then always paints each child's view through the layout, draws connectors between
 * matching siblings and draws an elbow line up to the parent's right-hand centre. The selection
 * set and each node's CellView come from the shared NodeSelectionManager.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

final class RevisionBox {

    /**
     * A one-pixel stroke is set at the start of each paint, so the lines drawn here use it rather
     * than whatever stroke the Graphics2D held before.
     */
    private final Stroke stroke = new BasicStroke(1);
    private final ValueNode node;

    private final NodeSelectionManager layout;
    private final RevisionGraphPainter painter;

    private final int width;
    private final int height;

    private int subtreeWidth;
    private int posX;
    private int posY;

    private int subtreeHeight;

    public RevisionBox(ValueNode node, NodeSelectionManager layout, RevisionGraphPainter painter) {
        Guard.requireNonNull(node);
        Guard.requireNonNull(layout);
        Guard.requireNonNull(painter);

        this.node = node;
        this.layout = layout;
        this.painter = painter;

        Dimension dimension = this.painter.computeSummarySize(node.getValue3());
        // Padding around the summary is 12 wide and 10 high, so an 80x20 summary gives a 92x30
        // box.
        this.width = dimension.width + 12;
        this.height = dimension.height + 10;
    }

    public String toString() {
        return this.node.getValue3().toString();
    }

    public ValueNode getNode() {
        return node;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getSubtreeWidth() {
        return subtreeWidth;
    }

    public void setSubtreeWidth(int subtreeWidth) {
        this.subtreeWidth = subtreeWidth;
    }

    public void setSubtreeHeight(int subtreeHeight) {
        this.subtreeHeight = subtreeHeight;
    }

    /**
     * The node's lower edge plus a 6-pixel gap; with posY 40 and height 30 this is 76.
     */
    public int getBottomY() {
        return posY + height + 6;
    }

    public int getParentLinkY() {
        final SortedTreeNode parent = node.getParentNode();
        // A root node has no parent link and reports 0.
        if (parent == null)
            return 0;
        else {
            final CellView parentView = this.layout.getNodeView(parent);
            final Point parentYPoint = parentView.rightCenter();
            return parentYPoint.y;
        }
    }

    public int getNodeWidth() {
        return width;
    }

    public int getTotalWidth() {
        // The wider of the node and its subtree, plus 10; width 92 and subtreeWidth 120 give 130.
        return Math.max(width, subtreeWidth) + 10;
    }

    public int getTotalHeight() {
        // Subtree height plus node height plus 11 (gaps of 5 and 6); subtreeHeight 100 and height
        // 30 give 141.
        return subtreeHeight + height + 5 + 6;
    }

    public void paint(Graphics2D graphics, boolean selectedCell) {
        graphics.setStroke(stroke);
        final boolean selected = layout.getSelectedNodes().contains(node);
        // Only the box's own background, label and border depend on the clip test; child views and
        // links are painted regardless.
        if (intersects(graphics.getClipBounds())) {
            paintBackground(graphics, selected);
            paintLabel(graphics, selected, painter, selectedCell);
            paintBorder(graphics);
        }
        paintLinks(graphics, painter, selectedCell);
        paintParentLink(graphics);
    }

    private void paintBackground(Graphics2D graphics, boolean selected) {
        graphics.setColor(GraphColorScheme.CYAN_SCHEME.selectColor(selected));
        graphics.fillRoundRect(posX, posY, getTotalWidth(), getTotalHeight(), 15, 15);
    }

    private void paintLabel(Graphics2D graphics, boolean selected, RevisionGraphPainter painter, boolean labelSelected) {
        graphics.setColor(GraphColorScheme.BLACK_WHITE_SCHEME.selectColor(selected));
        final int top = this.posY;
        if (!labelSelected) {
            // The summary is drawn in a child Graphics whose origin is 5 pixels inside the box's
            // corner, so the painter works in local coordinates.
            final Graphics2D summaryGraphics = (Graphics2D) graphics.create(posX + 5, posY + 5, getTotalWidth(), height);
            painter.paintSummary(summaryGraphics, this.node.getValue3(), getTotalWidth());
        }
        int dheight = top + this.height;
        // A separator 3 pixels below the node's own area marks where the subtree starts, and is
        // drawn only when there are children.
        if (node.getFirstChild() != null) {
            dheight += 3;
            graphics.drawLine(posX, dheight, posX + getTotalWidth(), dheight);
        }
    }

    private void paintBorder(Graphics2D graphics) {
        graphics.setColor(Color.black);
        graphics.drawRoundRect(posX, posY, getTotalWidth(), getTotalHeight(), 15, 15);
    }

    private void paintLinks(Graphics2D graphics, RevisionGraphPainter painter, boolean paintLabels) {
        CellView lastChildView = null;
        // Walks the children in sibling order, painting each view and keeping the previous one to
        // decide whether to draw a connector.
        SortedTreeNode child = node.getFirstChild();
        while (child != null) {
            final CellView childView = layout.getNodeView(child);
            childView.paint(graphics, painter, paintLabels);

            // connect consecutive children that match each other
            if (lastChildView != null &&
                    painter.canAppendTo(lastChildView.getNode().getUserObject(), childView.getNode().getUserObject())) {
                final Point lastChildY = lastChildView.bottomCenter();
                final Point link = childView.topCenter();
                graphics.setColor(Color.black);
                graphics.drawLine(lastChildY.x, lastChildY.y, link.x, link.y);
            }
            lastChildView = childView;
            child = child.getNextSibling();
        }
    }

    private void paintParentLink(Graphics2D graphics) {
        SortedTreeNode parent = node.getParentNode();
        if (parent == null)
            return;

        final Point parentYPoint = layout.getNodeView(parent).rightCenter();

        final Point nodeXPoint = new Point(this.posX + getTotalWidth() / 2, this.posY);

        graphics.setColor(Color.black);
        // The elbow runs horizontally from the parent's right centre to this box's horizontal
        // middle, then straight down to the box's top edge.
        graphics.drawLine(parentYPoint.x, parentYPoint.y, nodeXPoint.x, parentYPoint.y);
        graphics.drawLine(nodeXPoint.x, parentYPoint.y, nodeXPoint.x, nodeXPoint.y);
    }

    private boolean intersects(Rectangle clipBounds) {
        // check bbox intersection
        final int totalWidth = getTotalWidth();
        final int totalHeight = getTotalHeight();

        // An inclusive overlap test of the box's full extent against the clip, so a box that only
        // touches the clip edge still counts.
        return ((clipBounds.x <= this.posX + totalWidth)
                && (clipBounds.x + clipBounds.width >= this.posX)
                && (clipBounds.y <= this.posY + totalHeight)
                && (clipBounds.y + clipBounds.height >= this.posY));
    }
}
