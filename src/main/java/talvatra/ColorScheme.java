/*
 * Contract supplying the border, text, selected, highlight and shadow colors.
 */
package talvatra;

import java.awt.Color;

public interface ColorScheme {

    Color getBorderColor();

    Color getTextColor();
    
    Color getSelectedColor();

    Color getHighlightColor();

    Color getShadowColor();

}
