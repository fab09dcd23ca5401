package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalCheckBoxUI;

/**
 * Metal check box look, painted for every component by one shared instance. paint stores the
 * component's enabled flag in a field before delegating. paintFocus, reached from within the
 * superclass paint, reads that flag to skip the focus ring on disabled boxes and otherwise draws a
 * rounded ring enlarged around the focus rectangle.
 */
public class CheckBoxUI extends MetalCheckBoxUI {
    private final static CheckBoxUI INSTANCE = new CheckBoxUI();

    public static ComponentUI createUI(JComponent component) {
        return INSTANCE;
    }

    private boolean enabled;

    protected BasicButtonListener createButtonListener(AbstractButton button) {
        return new ArmingButtonListener(button);
    }

    /**
     * Synchronized because the shared instance keeps per-paint state in enabled.
     */
    public synchronized void paint(Graphics g, JComponent c) {
        this.enabled = c.isEnabled();
        super.paint(g, c);
    }

    protected void paintFocus(Graphics g, Rectangle rectangle, Dimension dimension) {
        if (!this.enabled) {
            return;
        }

        g.setColor(getFocusColor());
        RoundedFocusBorder.paint(g, rectangle.x - 2, rectangle.y - 1, rectangle.width + 2, rectangle.height + 2);
    }
}
