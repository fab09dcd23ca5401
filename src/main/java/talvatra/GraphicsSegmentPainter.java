/*
 * Declares a painter for graph segments. Implementers supply drawSegment and drawBox, and the
 * default paint passes its arguments unchanged to drawSegment.
 */
package talvatra;

import java.awt.Graphics;

public interface GraphicsSegmentPainter {

    void drawSegment(Graphics g, int x, int y1, int x2, int y2, int height, int graphSize);

    /**
     * paint does nothing of its own, so overriding drawSegment changes what paint draws.
     */
    default void paint(Graphics g, int x, int y1, int x2, int y2, int height, int graphSize) {
        drawSegment(g, x, y1, x2, y2, height, graphSize);
    }

    /**
     * Takes the drawSegment arguments plus expandIndex and babyIndex.
     */
    void drawBox(Graphics graphics, int x, int y1, int x2, int y2, int height, int graphSize, int expandIndex, int babyIndex);
}
