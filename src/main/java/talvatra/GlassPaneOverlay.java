/*
 * Shows a floating overlay above a Swing component by swapping the root pane's glass pane for a
 * private overlay component while an overlay is set. When the overlay is cleared, it restores the
 * earlier glass pane and its visibility. previousGlassPane is non-null exactly while the private
 * pane is installed, and setOverlay uses it to tell first install from a plain overlay change.
 */
package talvatra;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class GlassPaneOverlay {
    private final JComponent component;
    private final JComponent glassPane;
    private Locatable overlay;
    private Component previousGlassPane;
    private boolean previousVisible;

    protected GlassPaneOverlay(JComponent component) {
        this.component = Guard.requireNonNull(component);
        glassPane = new OverlayComponent(this);
    }

    protected final Locatable getOverlay() {
        return overlay;
    }

    /**
     * Equal overlays, compared null-safely, cause no work. Replacing one overlay with another
     * repaints the old region, then the new one. Clearing restores the saved glass pane and its
     * visibility flag. Setting the first overlay saves those and shows the private pane.
     */
    protected final void setOverlay(Locatable overlay) {
        if (CompareUtils.equalsNullSafe(this.overlay, overlay)) {
            return;
        }
        if (this.overlay != null) {
            if (overlay != null) {
                repaintOverlay();
            } else {
                Guard.requireNonNull(previousGlassPane);
                SwingUtilities.getRootPane(component).setGlassPane(previousGlassPane);
                previousGlassPane.setVisible(previousVisible);
                previousGlassPane = null;
            }
        }
        this.overlay = overlay;
        if (overlay != null) {
            if (previousGlassPane != null) {
                repaintOverlay();
            } else {
                JRootPane rootPane = SwingUtilities.getRootPane(component);
                previousGlassPane = rootPane.getGlassPane();
                Guard.requireNonNull(previousGlassPane);
                previousVisible = previousGlassPane.isVisible();
                rootPane.setGlassPane(glassPane);
                glassPane.setVisible(true);
            }
        }
    }

    /**
     * The overlay bounds are taken in screen coordinates; only their origin is converted into the
     * glass pane's space before the repaint of that region.
     */
    private void repaintOverlay() {
        Rectangle bounds = overlay.getBounds();
        Point location = bounds.getLocation();
        SwingUtilities.convertPointFromScreen(location, glassPane);
        glassPane.repaint(location.x, location.y, bounds.width, bounds.height);
    }

    static Locatable getOverlayOf(GlassPaneOverlay other) {
        return other.overlay;
    }

    static JComponent getGlassPaneOf(GlassPaneOverlay other) {
        return other.glassPane;
    }
}
