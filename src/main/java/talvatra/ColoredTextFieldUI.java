package talvatra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/** Plaf for components which should remain unicolored when pale. */
public final class ColoredTextFieldUI extends BasicTextFieldUI {

    public static ComponentUI createUI(JComponent c) {
        return new ColoredTextFieldUI();
    }

    /** The editor background is painted with the background of the text component. */
    protected static void paintEditorBackground(JTextComponent text, Graphics g) {
        // Disabled or read-only fields use the look-and-feel control color so they stay one color
        // instead of the default pale look.
        Color color;
        if (text.isEditable() && text.isEnabled()) {
            color = text.getBackground();
        }
        else {
            color = UIManager.getColor("control");
        }
        
        g.setColor(color);
        g.fillRect(0, 0, text.getWidth(), text.getHeight());
    }

    protected void paintBackground(Graphics g) {
        paintEditorBackground(getComponent(), g);
    }

    public Dimension getPreferredSize(JComponent c) {
        Dimension superTextSize = super.getPreferredSize(c);
        // One extra pixel of width over the basic text field size.
        ++superTextSize.width;
        return superTextSize;
    }

    protected Caret createCaret() {
        Caret caret;
        caret = new FocusingCaret(this);
        return caret;
    }
}
