/*
 * Xerto painter that leaves the title pane of dockable frames unpainted and inherits its other
 * painting from the superclass.
 */
package talvatra;

import com.jidesoft.plaf.xerto.XertoPainter;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

final class EmptyTitlePainter extends XertoPainter {
    public void paintDockableFrameTitlePane(JComponent c, Graphics g, Rectangle rect, int orientation, int state) {
        // Intentionally paints nothing.
    }
}
