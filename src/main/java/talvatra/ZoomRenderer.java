/*
 * Paints a revision layout and a selection overlay at a zoom level, and converts points between
 * view and model coordinates at the same scale. Each level scales by a power of 1.5, so level 2
 * draws at 2.25 times model size and level -2 at about 0.44 times. paint clears the clip area to
 * white and turns antialiasing on at any nonzero level. It scales on top of the existing transform
 * and restores both the transform and the hint afterwards. The conversion methods apply only the
 * zoom scale, not the graphics' own transform.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

class ZoomRenderer {
    private int zoomLevel;

    public void paint(Graphics2D g2, RevisionBox layout, PaintedSelection annotations) {
        // Save the graphics state
        AffineTransform previousTransform = g2.getTransform();
        Object previousHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

        try {
            g2.setColor(Color.white);
            Rectangle clip = g2.getClipBounds();
            g2.fillRect(clip.x, clip.y, clip.width, clip.height);

            // set zoom level
            if (zoomLevel != 0) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }
            AffineTransform transform = new AffineTransform(previousTransform);
            transform.scale(zoomFactor(zoomLevel), zoomFactor(zoomLevel));
            g2.setTransform(transform);

            Guard.requireNonNull(layout);
            // The flag is true only at level -2 or below, that is at about 0.44 scale or smaller.
            layout.paint(g2, zoomLevel <= -2);

            annotations.paintSelection(g2);
        } finally {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, previousHint);
            g2.setTransform(previousTransform);
        }
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    private static double zoomFactor(int level) {
        return Math.pow(1.5, level);
    }

    /**
     * @param viewPoint the point to transform from view to model coordinate space
     * @return a new point or null if the transformation is not invertible
     */
    public Point toModel(Point viewPoint) {
        AffineTransform transform = new AffineTransform();
        transform.scale(zoomFactor(zoomLevel), zoomFactor(zoomLevel));
        Point modelPoint = new Point();
        try {
            // Inverting divides by the factor, so at level 1 the view point (30, 15) maps to the
            // model point (20, 10).
            transform.inverseTransform(viewPoint, modelPoint);
            return modelPoint;
        } catch (NoninvertibleTransformException e) {
            return null;
        }
    }

    public Point toView(Point modelPoint) {
        AffineTransform transform = new AffineTransform();
        transform.scale(zoomFactor(zoomLevel), zoomFactor(zoomLevel));
        Point viewPoint = new Point();
        transform.transform(modelPoint, viewPoint);
        return viewPoint;
    }
}
