/*
 * A tooltip look-and-feel delegate that createUI hands out as one shared instance. installUI takes
 * colors, font and border from UIManager keys, using the inactive variants when the owning
 * component is disabled, and attaches one shared ToolTipUpdater. Painting and sizing use the HTML
 * view that BasicHTML stores on the tooltip when there is one. Otherwise they draw the plain text,
 * followed by the accelerator key text in the sub-text font when the owner is a RolloverButton
 * whose action has an accelerator. The minimum and maximum sizes are derived from the preferred
 * size.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ToolTipUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.View;

public final class ToolTipUi extends ToolTipUI {
    /**
     * Every tooltip shares this instance, so its fields are shared too, and each installUI
     * overwrites them with the current UIManager values.
     */
    private static final ToolTipUi INSTANCE = new ToolTipUi();
    /**
     * Created on the first install and reused afterwards, so every tooltip registers the same
     * listener object.
     */
    private static PropertyChangeListener sharedListener;
    private String acceleratorDelimiter;
    private boolean hideAccelerator;
    private Font subTextFont;
    /**
     * Holds the shared listener after an install. uninstallUI removes it from the given tooltip
     * and then clears this shared field.
     */
    private PropertyChangeListener propertyListener;

    public static ComponentUI createUI(JComponent c) {
        return INSTANCE;
    }

    private static PropertyChangeListener getSharedListener() {
        if (sharedListener == null) {
            sharedListener = new ToolTipUpdater(null);
        }

        return sharedListener;
    }

    public void installUI(JComponent c) {
        JToolTip component = (JToolTip)c;
        LookAndFeel.installColorsAndFont(component, "ToolTip.background", "ToolTip.foreground", "ToolTip.font");
        // Runs after the colors and font are installed, so the inactive colors for a disabled
        // owner replace the normal ones.
        updateBorderAndColors(component);
        // Builds the HTML view for HTML tip text and stores it in the client property that
        // getHtmlView reads.
        BasicHTML.updateRenderer(component, component.getTipText());
        this.propertyListener = getSharedListener();
        component.addPropertyChangeListener(this.propertyListener);
        this.subTextFont = MetalLookAndFeel.getSubTextFont();
        this.acceleratorDelimiter = UIManager.getString("MenuItem.acceleratorDelimiter");
        if (this.acceleratorDelimiter == null) {
            // Falls back to "-" when the look and feel defines no delimiter.
            this.acceleratorDelimiter = "-";
        }

        Boolean value = (Boolean)UIManager.get("ToolTip.hideAccelerator");
        // A missing key means accelerators are shown.
        this.hideAccelerator = value != null && value;
    }

    public void uninstallUI(JComponent c) {
        LookAndFeel.uninstallBorder(c);
        // Updating with empty text removes the stored HTML view.
        BasicHTML.updateRenderer(c, "");
        c.removePropertyChangeListener(this.propertyListener);
        this.propertyListener = null;
    }

    public void paint(Graphics g, JComponent c) {
        JToolTip tip = (JToolTip)c;
        Font font = tip.getFont();
        Dimension size = tip.getSize();
        g.setColor(tip.getBackground());
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(tip.getForeground());
        g.setFont(font);
        String tipText = Formatter2.trimToEmpty(tip.getTipText());
        Insets insets = tip.getInsets();
        // The text area is the tooltip's size minus its insets.
        Rectangle paintTextR = new Rectangle(insets.left, insets.top, size.width - (insets.left + insets.right), size.height - (insets.top + insets.bottom));
        View v = this.getHtmlView(tip);
        if (v != null) {
            v.paint(g, paintTextR);
        } else {
            FontMetrics fm = tip.getFontMetrics(font);
            // Plain text starts 3 px inside the text area, with its baseline at the top plus the
            // ascent. The accelerator starts 12 px after the end of the text, so with a left inset
            // of 2 and a text width of 50 the text is drawn at x 5 and the accelerator at x 67.
            int x = paintTextR.x + 3;
            int y = paintTextR.y + fm.getAscent();
            g.drawString(tipText, x, y);
            String acceleratorText = this.getAcceleratorText(tip);
            if (acceleratorText != null) {
                g.setFont(this.subTextFont);
                x += fm.stringWidth(tipText) + 12;
                g.drawString(acceleratorText, x, y);
            }
        }

    }

    public Dimension getPreferredSize(JComponent c) {
        JToolTip tip = (JToolTip)c;
        Insets insets = tip.getInsets();
        Dimension prefSize = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
        String text = Formatter2.trimToEmpty(tip.getTipText());
        // Empty text gives a preferred size made of the insets alone.
        if (text.length() > 0) {
            View v = this.getHtmlView(tip);
            if (v != null) {
                prefSize.width += (int)v.getPreferredSpan(0);
                prefSize.height += (int)v.getPreferredSpan(1);
            } else {
                FontMetrics fm = tip.getFontMetrics(tip.getFont());
                // The extra 6 px leaves room for paint's 3 px start on each side, and the 12 px
                // matches paint's gap before the accelerator. For example, insets of 1 and 1, a
                // text width of 40 and an accelerator width of 20 give 2 + 46 + 32 = 80.
                prefSize.width += fm.stringWidth(text) + 6;
                prefSize.height += fm.getHeight();
                String acceleratorText = this.getAcceleratorText(tip);
                if (acceleratorText != null) {
                    fm = tip.getFontMetrics(this.subTextFont);
                    prefSize.width += fm.stringWidth(acceleratorText) + 12;
                }
            }
        }

        return prefSize;
    }

    public Dimension getMinimumSize(JComponent c) {
        JToolTip tip = (JToolTip)c;
        Dimension dimension = this.getPreferredSize(tip);
        View v = this.getHtmlView(tip);
        if (v != null) {
            // For HTML content the width shrinks by the gap between the view's preferred and
            // minimum spans; the height stays at the preferred height, and plain text keeps the
            // preferred size.
            dimension.width = (int)((float)dimension.width - (v.getPreferredSpan(0) - v.getMinimumSpan(0)));
        }

        return dimension;
    }

    public Dimension getMaximumSize(JComponent c) {
        JToolTip tip = (JToolTip)c;
        Dimension dimension = this.getPreferredSize(tip);
        View v = this.getHtmlView(tip);
        if (v != null) {
            // Widens by the gap between the view's maximum and preferred spans, mirroring
            // getMinimumSize.
            dimension.width = (int)((float)dimension.width + (v.getMaximumSpan(0) - v.getPreferredSpan(0)));
        }

        return dimension;
    }

    private View getHtmlView(JToolTip tip) {
        // Reads the client property under the key "html", the one BasicHTML uses for its rendered
        // view.
        return (View)tip.getClientProperty("html");
    }

    private String getAcceleratorText(JToolTip tip) {
        // Returns null when accelerators are hidden, there is no tip, the owner is not a
        // RolloverButton, or its action has no accelerator key. Otherwise the modifier text, the
        // delimiter and the key text are joined by concatWithSeparator.
        if (tip != null && !this.hideAccelerator) {
            JComponent c = tip.getComponent();
            if (c instanceof RolloverButton) {
                RolloverButton b = (RolloverButton)c;
                Action action = b.getAction();
                KeyStroke ak = ActionProperties.getAcceleratorKey(action);
                if (ak != null) {
                    return Formatter2.concatWithSeparator(KeyEvent.getKeyModifiersText(ak.getModifiers()), this.acceleratorDelimiter, KeyEvent.getKeyText(ak.getKeyCode()));
                }
            }

            return null;
        } else {
            return null;
        }
    }

    private void updateBorderAndColors(JComponent c) {
        JComponent comp = ((JToolTip)c).getComponent();
        // For a disabled owner, the border and the colors each fall back to the normal keys when
        // their inactive key is missing; an enabled owner, or one that is absent, always gets the
        // normal keys.
        if (comp != null && !comp.isEnabled()) {
            if (UIManager.getBorder("ToolTip.borderInactive") != null) {
                LookAndFeel.installBorder(c, "ToolTip.borderInactive");
            } else {
                LookAndFeel.installBorder(c, "ToolTip.border");
            }

            if (UIManager.getColor("ToolTip.backgroundInactive") != null) {
                LookAndFeel.installColors(c, "ToolTip.backgroundInactive", "ToolTip.foregroundInactive");
            } else {
                LookAndFeel.installColors(c, "ToolTip.background", "ToolTip.foreground");
            }
        } else {
            LookAndFeel.installBorder(c, "ToolTip.border");
            LookAndFeel.installColors(c, "ToolTip.background", "ToolTip.foreground");
        }

    }

    /**
     * A static entry point that lets code outside the instance reapply the border and colors to a
     * tooltip.
     */
    static void updateBorderAndColorsFor(ToolTipUi ui, JComponent component) {
        ui.updateBorderAndColors(component);
    }
}
