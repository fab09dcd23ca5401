/*
 * Finds where to put a rectangle of a given size inside a bounding area so that it covers as
 * little as possible of the rectangles already placed. addRectangle clips each rectangle to the
 * bounds and keeps it. findPosition gathers candidate x and y positions from the edges of the
 * bounds and of each placed rectangle, tries every pair and keeps the one with the smallest total
 * overlap area. The lists are sorted and only a strictly smaller overlap replaces the best, so
 * ties go to the smallest y, then the smallest x.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PlacementFinder {
    private final Collection placed = new ArrayList();
    private final PlacedRect bounds;

    public PlacementFinder(Rectangle rectangle) {
        Guard.requireNonNull(rectangle);
        bounds = new PlacedRect(rectangle);
    }

    public void addRectangle(Rectangle rectangle) {
        Guard.requireNonNull(placed);
        PlacedRect placedRect = bounds.intersect(new PlacedRect(rectangle));
        // When intersect returns null, the rectangle is dropped and does not count toward overlap.
        if (placedRect == null) {
            return;
        }
        placed.add(placedRect);
    }

    public Point findPosition(Dimension dimension) {
        HashSet xCandidates = new HashSet();
        HashSet yCandidates = new HashSet();

        collectCandidates(bounds, dimension, xCandidates, yCandidates);
        for (Iterator it = placed.iterator(); it.hasNext();) {
            PlacedRect rect = (PlacedRect) it.next();
            collectCandidates(rect, dimension, xCandidates, yCandidates);
        }

        List xs = new ArrayList(xCandidates);
        List ys = new ArrayList(yCandidates);
        Collections.sort(xs);
        Collections.sort(ys);

        // If no candidate fits, for example when the size exceeds the bounds, the loops never run
        // and the bounds' top-left corner is returned.
        int minOverlap = Integer.MAX_VALUE;
        int bestX = PlacedRect.left(bounds);
        int bestY = PlacedRect.top(bounds);

        for (Iterator it = ys.iterator(); it.hasNext();) {
            int y = ((Integer) it.next()).intValue();
            for (Iterator it1 = xs.iterator(); it1.hasNext();) {
                int x = ((Integer) it1.next()).intValue();
                int overlap = totalOverlap(x, y, dimension);
                if (overlap < minOverlap) {
                    minOverlap = overlap;
                    bestX = x;
                    bestY = y;
                }
            }
        }

        return new Point(bestX, bestY);
    }

    private void collectCandidates(PlacedRect rect, Dimension dimension, Set xCandidates, Set yCandidates) {
        addHorizontalCandidates(PlacedRect.left(rect), dimension.width, xCandidates);
        addHorizontalCandidates(PlacedRect.right(rect), dimension.width, xCandidates);
        addVerticalCandidates(PlacedRect.top(rect), dimension.height, yCandidates);
        addVerticalCandidates(PlacedRect.bottom(rect), dimension.height, yCandidates);
    }

    /**
     * Each edge gives two x candidates: the new rectangle's left side on the edge, or its right
     * side on it. With bounds 0..100 and width 30, an edge at 40 adds 40 and 10, but an edge at 20
     * adds only 20, since -10 is outside.
     */
    private void addHorizontalCandidates(int edge, int width, Set xCandidates) {
        int left = PlacedRect.left(bounds);
        int maxX = PlacedRect.right(bounds) - width;
        addCandidate(edge, left, maxX, xCandidates);
        addCandidate(edge - width, left, maxX, xCandidates);
    }

    private void addVerticalCandidates(int edge, int height, Set yCandidates) {
        int top = PlacedRect.top(bounds);
        int maxY = PlacedRect.bottom(bounds) - height;
        addCandidate(edge, top, maxY, yCandidates);
        addCandidate(edge - height, top, maxY, yCandidates);
    }

    private void addCandidate(int value, int min, int max, Set candidates) {
        // Keeps only positions where the whole rectangle stays inside the bounds; the sets drop
        // duplicates that come from shared edges.
        if (value < min || value > max)
            return;
        candidates.add(new Integer(value));
    }

    /**
     * Each placed rectangle's intersection is added on its own, so an area where placed rectangles
     * overlap each other counts once per rectangle.
     */
    private int totalOverlap(int x, int y, Dimension dimension) {
        int total = 0;
        for (Iterator it = placed.iterator(); it.hasNext();) {
            PlacedRect rect = (PlacedRect) it.next();
            total += rect.intersectionArea(x, y, dimension.width, dimension.height);
        }

        return total;
    }
}
