/*
 * Property listener for a JToolTip. Text, font or foreground changes rebuild the HTML renderer
 * from the current tip text. A component change refreshes the border and colours when the
 * tooltip's UI is a ToolTipUi.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

final class ToolTipUpdater
    implements PropertyChangeListener
{

    private ToolTipUpdater()
    {
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
        String pn = pce.getPropertyName();
        if("tiptext".equals(pn) || "font".equals(pn) || "foreground".equals(pn))
        {
            JToolTip source = (JToolTip)pce.getSource();
            BasicHTML.updateRenderer(source, source.getTipText());
        } else
        if("component".equals(pn))
        {
            JToolTip source = (JToolTip)pce.getSource();
            // With any other UI, a component change does nothing.
            if(source.getUI() instanceof ToolTipUi)
                ToolTipUi.updateBorderAndColorsFor((ToolTipUi)source.getUI(), source);
        }
    }

    ToolTipUpdater(EmptyHolder8 marker)
    {
        this();
    }
}
