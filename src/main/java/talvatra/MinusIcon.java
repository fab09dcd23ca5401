/*
 * Draws a minus sign as the content of a bordered square icon, with sizing and painting left to
 * the superclass.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class MinusIcon extends BorderedSquareIcon {

    public MinusIcon() {
       super(  0, 255);
    }

    protected void paintContent( Graphics2D g )
    {
        // A horizontal stroke from x 2 to x 6 at y 4, inside the square the superclass draws.
        g.drawLine( 2, 4, 6, 4 );
    }

    public int getIconHeight()
    {
        return super.getIconHeight();
    }

    public int getIconWidth()
    {
        return super.getIconWidth();
    }

    public void paintIcon( Component c, Graphics g, int x, int y )
        {
            super.paintIcon( c, g, x, y );
        }
}
