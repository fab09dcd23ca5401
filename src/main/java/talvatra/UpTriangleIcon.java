/*
 * Swatch icon whose shape is a filled upward triangle with its apex at (3,0) and its base from
 * (0,6) to (6,6). The package-private constructor delegates to the private one.
 */
package talvatra;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class UpTriangleIcon extends ColorSwatchIcon {
   private final Polygon triangle;

   private UpTriangleIcon() {
      super();
      this.triangle = new Polygon();
      this.triangle.addPoint( 3, 0 );
      this.triangle.addPoint( 0, 6 );
      this.triangle.addPoint( 6, 6 );
   }

   protected void paintShape( Graphics2D graphics ) {
      graphics.fill( this.triangle );
   }

   UpTriangleIcon( UnusedPlaceholder useless ) {
      this();
   }
}
