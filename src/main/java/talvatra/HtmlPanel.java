package talvatra;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Read-only view of an HTML text in the system font; the text wraps at the panel's width (given,
 * else that of the wrapped hints beside it), and its height is that of the whole wrapped text.
 */
public class HtmlPanel {

    // Data members
    // ------------

    private final WrappingTextPane textPane;

    private final JComponent component;

    // Constructors
    // ------------

    public HtmlPanel() {
        this(400);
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
            // Sized to the width, the pane's preferred height is that of its wrapped text.
            textPane.setSize(width, Integer.MAX_VALUE);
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
