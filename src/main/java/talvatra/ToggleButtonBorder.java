/*
 * Metal-colored border for toggle buttons: getInstance wraps one instance together with a margin
 * border in a compound UI resource, cached in a static field. paintBorder picks a sunken, raised,
 * flat or no border from the button's enabled, pressed, armed, selected and rollover state. The
 * border insets are a fixed 2 pixels on each side.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Border for toggle buttons, painted raised, sunken or flat depending on the button state.
 */
final class ToggleButtonBorder implements Border, UIResource {
    /**
     * One shared Insets object is returned for every component.
     */
    private static final Insets INSETS = new Insets(2, 2, 2, 2);
    /**
     * Set on the first getInstance call and reused on each later call.
     */
    private static Border cachedBorder;

    public static Border getInstance() {
        if (cachedBorder == null) {
            cachedBorder = new BorderUIResource.CompoundBorderUIResource(new ToggleButtonBorder(), new BasicBorders.MarginBorder());
        }
        return cachedBorder;
    }

    private ToggleButtonBorder() {
        // singleton
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // Any component that is not a JToggleButton makes this cast throw ClassCastException.
        JToggleButton button = (JToggleButton) c;
        ButtonModel model = button.getModel();

        // A disabled button gets a flat border, one pixel smaller in width and height, only when
        // rollover is enabled, and no border otherwise.
        if (button.isEnabled()) {
            // Pressed and armed means sunken, but with rollover enabled only while the pointer is
            // over the button.
            if (model.isPressed() && model.isArmed()) {
                if (button.isRolloverEnabled()) {
                    if (model.isRollover()) {
                        paintSunkenBorder(g, x, y, w, h);
                    }
                } else {
                    paintSunkenBorder(g, x, y, w, h);
                }
            } else if (model.isSelected()) {
                paintSunkenBorder(g, x, y, w, h);
            } else if (button.isRolloverEnabled()) {
                if (model.isRollover()) {
                    paintRaisedBorder(g, x, y, w, h);
                }
            } else {
                paintRaisedBorder(g, x, y, w, h);
            }
        } else if (button.isRolloverEnabled()) {
            // paint a flat border
            paintFlatBorder(g, x, y, w - 1, h - 1);
        }
    }

    public boolean isBorderOpaque() {
        // The border does not fill all its pixels, so the component's background shows through.
        return false;
    }

    public Insets getBorderInsets(Component c) {
        return INSETS;
    }

    private static void paintRaisedBorder(Graphics g, int x, int y, int w, int h) {
        // Highlight and dark shadow colors go to BorderPainter.drawTwoToneBorder.
        BorderPainter.drawTwoToneBorder(g, x, y, w, h, MetalLookAndFeel.getControlHighlight(), MetalLookAndFeel.getControlDarkShadow());
    }

    private static void paintFlatBorder(Graphics g, int x, int y, int w, int h) {
        // Translating lets the lines use origin-relative coordinates; the finally block restores
        // the origin even if drawing throws.
        g.translate(x, y);

        try {
            g.setColor(MetalLookAndFeel.getControlHighlight());
            // Highlight on top and left, shadow on right and bottom.
            g.drawLine(0, 0, w - 2, 0);
            g.drawLine(0, 1, 0, h - 1);
            g.setColor(MetalLookAndFeel.getControlShadow());
            g.drawLine(w - 1, 0, w - 1, h - 2);
            g.drawLine(1, h - 1, w - 1, h - 1);
        } finally {
            g.translate(-x, -y);
        }
    }

    private static void paintSunkenBorder(Graphics g, int x, int y, int w, int h) {
        g.translate(x, y);

        try {
            // Dark shadow on top and left, highlight on bottom and right, the reverse of the flat
            // border's light top-left edge.
            g.setColor(MetalLookAndFeel.getControlDarkShadow());
            GraphicsUtil.drawHorizontalLine(g, 0, 0, w - 1);
            GraphicsUtil.drawVerticalLine(g, 0, 1, h - 2);
            g.setColor(MetalLookAndFeel.getControlHighlight());
            GraphicsUtil.drawHorizontalLine(g, 1, h - 1, w - 1);
            GraphicsUtil.drawVerticalLine(g, w - 1, 1, h - 2);
        } finally {
            g.translate(-x, -y);
        }
    }
}
