/*
 * Windows combo box look that makes the protected display size public through DisplaySized and
 * installs SmartComboPopup as the popup.
 */
package talvatra;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

public final class ComboBoxUI extends WindowsComboBoxUI implements DisplaySized
{
    /**
     * Swing's UI lookup calls this static factory by reflection, and each call gives the combo box
     * its own instance.
     */
    public static ComponentUI createUI(JComponent jComponent)
    {
        return new ComboBoxUI();
    }

    public Dimension getDisplaySize()
    {
        return super.getDisplaySize();
    }

    /** Create our implementation of a popup suitable for use with a combo box. */
    protected ComboPopup createPopup()
    {
        SmartComboPopup result = new SmartComboPopup(comboBox, this);
        result.getAccessibleContext().setAccessibleParent(comboBox);
        return result;
    }
}
