/*
 * Windows check box look that draws its focus indicator as a rounded border around the given
 * rectangle. createUI returns one shared instance for every check box.
 */
package talvatra;

import com.sun.java.swing.plaf.windows.WindowsCheckBoxUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class FocusCheckBoxUI extends WindowsCheckBoxUI {
    private static final FocusCheckBoxUI INSTANCE = new FocusCheckBoxUI();

    public static ComponentUI createUI(JComponent component) {
        return INSTANCE;
    }

    protected void paintFocus(Graphics graphics, Rectangle rectangle, Dimension dimension) {
        graphics.setColor(getFocusColor());
        // Moves the border 2 left and 1 up and widens it by 2 each way; a 50x16 rectangle at
        // (10,4) gives a border at (8,3) of size 52x18.
        RoundedFocusBorder.paint(graphics, rectangle.x - 2, rectangle.y - 1, rectangle.width + 2, rectangle.height + 2);
    }
}
