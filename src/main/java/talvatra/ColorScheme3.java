/*
 * Declares the three colors that a scheme supplies: text, background and accent.
 */
package talvatra;

import java.awt.Color;

public interface ColorScheme3 {
    Color getTextColor();

    Color getBackgroundColor();

    Color getAccentColor();
}
