/*
 * Underline shape whose bounds pad the given segment by one pixel on each side and are three
 * pixels tall. paint draws a line along the middle row, and equality and hashing use only the
 * bounds.
 */
package talvatra;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Underline implements Locatable {
   private final Rectangle bounds;

   public Underline( int x, int y, int width ) {
      // The width is at least 10. For x=5, y=20, width=4 the bounds are (4,19,10,3), and paint
      // draws from x 5 to 12 at y 20.
      this.bounds = new Rectangle( x - 1, y - 1, Math.max( width + 2, 10 ), 3 );
   }

   public final Rectangle getBounds() {
      return this.bounds;
   }

   public final void paint( Graphics2D context ) {
      context.drawLine( this.bounds.x + 1, this.bounds.y + 1, this.bounds.x + this.bounds.width - 2, this.bounds.y + 1 );
   }

   public int hashCode() {
      return this.bounds.hashCode();
   }

   public boolean equals( Object other ) {
      if ( other != null && this.getClass() == other.getClass() ) {
         Underline that = ( Underline )other;
         return CompareUtils.equalsNullSafe( this.bounds, that.bounds );
      } else {
         return false;
      }
   }
}
