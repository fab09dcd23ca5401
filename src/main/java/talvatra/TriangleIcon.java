/*
 * Fills a small downward-pointing triangle as the shape of a colour swatch icon, set lower by 4
 * pixels except on Mac.
 */
package talvatra;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class TriangleIcon extends ColorSwatchIcon
{
    private final Polygon triangle = new Polygon();

    TriangleIcon()
    {
        super();

        // Off Mac, the points become (0,4), (3,10) and (6,4): a triangle 6 pixels wide and 6 tall
        // whose tip points down.
        final int offset = Platform.isMac() ? 0 : 4;

        triangle.addPoint( 0, offset );
        triangle.addPoint( 3, offset + 6 );
        triangle.addPoint( 6, offset );
    }

    protected void paintShape( Graphics2D g )
    {
        g.fill( triangle );
    }
}
