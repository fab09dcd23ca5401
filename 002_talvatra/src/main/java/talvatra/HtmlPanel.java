package talvatra;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Read-only view of an HTML text in the system font; the text wraps, and with a width given the
 * panel keeps that width.
 */
public class HtmlPanel {

    // Data members
    // ------------

    private final WrappingTextPane textPane;

    private final JComponent component;

    // Constructors
    // ------------

    public HtmlPanel() {
        this(-1);
    }

    public HtmlPanel(int width) {
        HTMLEditorKit kit = new HTMLEditorKit();
        textPane = new WrappingTextPane(this);
        textPane.setEditorKit(kit);
        textPane.setDocument(new ThemedHtmlDocument(this, kit.getStyleSheet()));
        textPane.setEditable(false);
        textPane.setOpaque(false);
        if (width < 0) {
            component = textPane;
        } else {
            JPanel panel = new FixedWidthPanel(this, new BorderLayout(), width);
            panel.setOpaque(false);
            panel.add(textPane, BorderLayout.CENTER);
            component = panel;
        }
    }

    // Methods
    // -------

    public void setHtml(String html) {
        textPane.setText(html);
        textPane.setCaretPosition(0);
    }

    public void addHyperlinkListener(HyperlinkListener listener) {
        textPane.addHyperlinkListener(listener);
    }

    public JComponent getComponent() {
        return component;
    }
}
