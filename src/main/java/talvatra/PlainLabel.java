/*
 * Left-aligned, transparent label whose color, repaint, property-change and validate overrides do
 * nothing, so it never notifies listeners or schedules painting by itself. The text color can
 * change only through setTextColor, which calls JLabel's setForeground directly.
 */
package talvatra;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class PlainLabel extends JLabel
{
    public PlainLabel()
    {
        setHorizontalAlignment(SwingConstants.LEFT);
        setOpaque(false);
        setBorder(null);
    }

    public final boolean isEnabled()
    {
        return super.isEnabled();
    }

    public final void setEnabled(boolean value)
    {
        super.setEnabled(value);
    }

    public final void setForeground(Color clr)
    {
    }

    public final void setBackground(Color clr)
    {
    }

    public final void repaint(long tm, int x, int y, int width, int height)
    {
    }

    public final void repaint(Rectangle r)
    {
    }

    /**
     * This overload is protected and final, while the primitive overloads below stay public and
     * can be overridden; all of them drop the event.
     */
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
    }

    public void firePropertyChange(String propertyName, byte oldValue, byte newValue)
    {
    }

    public void firePropertyChange(String propertyName, char oldValue, char newValue)
    {
    }

    public void firePropertyChange(String propertyName, short oldValue, short newValue)
    {
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue)
    {
    }

    public void firePropertyChange(String propertyName, long oldValue, long newValue)
    {
    }

    public void firePropertyChange(String propertyName, float oldValue, float newValue)
    {
    }

    public void firePropertyChange(String propertyName, double oldValue, double newValue)
    {
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
    {
    }


    public void validate()
    {
    }

    public void setTextColor(Color color)
    {
        super.setForeground(color);
    }

    public int getContentWidth()
    {
        Icon icon = getIcon();
        // Counts only the icon and the gap, not the text: a 16-pixel icon with a gap of 4 gives 16
        // + 3 = 19. With no icon or no text the result is 0.
        return icon == null || getText() == null ? 0 : icon.getIconWidth() + Math.max(0, getIconTextGap() - 1);
    }
}
