/*
 * Windows button UI that createUI returns as a single shared instance for all buttons. It raises
 * the preferred width of buttons that have text but no icon to at least 80.
 */
package talvatra;

import com.sun.java.swing.plaf.windows.WindowsButtonUI;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class MinWidthButtonUI extends WindowsButtonUI
{
    private static final MinWidthButtonUI INSTANCE = new MinWidthButtonUI();

    public static ComponentUI createUI(JComponent c)
    {
        return INSTANCE;
    }

    public Dimension getPreferredSize(JComponent c)
    {
        Dimension d = super.getPreferredSize(c);

        AbstractButton b = (AbstractButton) c;

        if (d != null)
        {
            String text = b.getText();

            // Buttons with an icon or empty text keep their width. For example, a preferred width
            // of 56 becomes 80, while 95 stays 95.
            if (text != null && text.length() > 0 && b.getIcon() == null)
                d.width = Math.max(d.width, 80);
        }

        return d;
    }
}
