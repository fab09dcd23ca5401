/*
 * Colour-scheme contract extended with one accessor that returns an AWT Color.
 */
package talvatra;

import java.awt.Color;

public interface ColorProvider extends ColorScheme3 {
    Color getColor();
}
