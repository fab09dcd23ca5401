/*
 * Something drawable that reports its own bounds and paints itself onto a Graphics2D.
 */
package talvatra;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Locatable {
    Rectangle getBounds();

    void paint(Graphics2D graphics);
}
