/*
 * Finds where to put a box inside a fixed-size area so that it avoids a set of existing
 * rectangles, or overlaps them least. The constructor fixes the area size. findPlacement scans
 * candidate positions left to right, row by row, jumping between rectangle edges rather than
 * moving pixel by pixel.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class SmartPlacer {
    private static final Logger2 log = LoggerFactory2.lookupService("q.smartPlacer");
    private final int height;
    private final int width;

    public SmartPlacer(Dimension dimension) {
        Guard.requireNonNull(dimension);
        height = dimension.height;
        width = dimension.width;
    }

    // Scans positions row by row for a free spot; otherwise returns the one with the least overlap.
    public Point findPlacement(Rectangle[] rectangles, Dimension dimension) {
        // Sentinel overlap codes: -1 means the box has run past the bottom and ends the scan; -2
        // means it has run past the right edge and wraps to the next row.
        int belowBottom = -1;
        int pastRight = -2;
        // A box larger than the area is clamped to the area's size.
        int boxWidth = Math.min(dimension.width, width);
        int boxHeight = Math.min(dimension.height, height);
        int x = 0;
        int y = 0;
        int bestX = x;
        int bestY = y;
        // The first attempt, at (0,0), sets bestOverlap; bestX and bestY already hold that
        // position.
        int bestOverlap = 0;
        int attempts = 0;
        int overlap;
        do {
            int right = x + boxWidth;
            int bottom = y + boxHeight;
            if (bottom > height) {
                overlap = belowBottom;
            } else if (right > width) {
                overlap = pastRight;
            } else {
                overlap = 0;
                for (int n = 0; n < rectangles.length; n++) {
                    int rectX = rectangles[n].x;
                    int rectRight = rectangles[n].x + rectangles[n].width;
                    int rectY = rectangles[n].y;
                    int rectBottom = rectangles[n].y + rectangles[n].height;
                    // Overlap is the summed intersection area. Example: with an area of 100x100, a
                    // box of 30x30 and a rect at (0,0) sized 40x20, the overlap at (0,0) is 30*20
                    // = 600.
                    if (x < rectRight && right > rectX && y < rectBottom && bottom > rectY) {
                        overlap += (Math.min(right, rectRight) - Math.max(x, rectX)) * (Math.min(bottom, rectBottom) - Math.max(y, rectY));
                    }
                }

            }
            if (overlap == 0) {
                bestX = x;
                bestY = y;
                break;
            }
            if (attempts == 0) {
                bestOverlap = overlap;
            } else if (overlap > 0 && overlap < bestOverlap) {
                bestOverlap = overlap;
                bestX = x;
                bestY = y;
            }
            if (overlap > 0) {
                // The next x is the smallest value beyond x among width - boxWidth (or width) and,
                // for each rectangle in this row band, its right edge or its left edge minus
                // boxWidth. In the example this gives 40, where the box no longer touches the
                // rect, so an overlap of 0 ends the scan.
                int nextX = width;
                if (x < nextX - boxWidth) {
                    nextX -= boxWidth;
                }
                for (int n = rectangles.length; n-- > 0; ) {
                    int rectX = rectangles[n].x;
                    int rectRight = rectangles[n].x + rectangles[n].width;
                    int rectY = rectangles[n].y;
                    int rectBottom = rectangles[n].y + rectangles[n].height;
                    if (y >= rectBottom || bottom <= rectY) {
                        continue;
                    }
                    if (x < rectRight && nextX > rectRight) {
                        nextX = rectRight;
                    }
                    int beforeRect = rectX - boxWidth;
                    if (x < beforeRect && nextX > beforeRect) {
                        nextX = beforeRect;
                    }
                }

                x = nextX;
            } else if (overlap == -2) {
                // Past the right edge, the scan restarts at x = 0 and moves y to the nearest
                // rectangle bottom or rectangle top minus boxHeight beyond the current y, capped
                // by height in the same way.
                x = 0;
                int nextY = height;
                if (y < nextY - boxHeight) {
                    nextY -= boxHeight;
                }
                for (int n = rectangles.length; n-- > 0; ) {
                    int rectY = rectangles[n].y;
                    int rectBottom = rectangles[n].y + rectangles[n].height;
                    if (y < rectBottom && nextY > rectBottom) {
                        nextY = rectBottom;
                    }
                    int aboveRect = rectY - boxHeight;
                    if (y < aboveRect && nextY > aboveRect) {
                        nextY = aboveRect;
                    }
                }

                y = nextY;
            }
            // A cap of 500 attempts stops the scan and logs an error; the best position found so
            // far is returned.
            if (++attempts == 500) {
                log.error("endless loop");
                break;
            }
        } while (overlap != 0 && overlap != -1);
        return new Point(bestX, bestY);
    }
}
