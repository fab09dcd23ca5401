/*
 * A collapsible panel that shows one KeyStroke as read-only text in a text field and passes that
 * field's key events to a KeyStrokeRecorder bound to this editor.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class KeyStrokeEditor extends ComponentPanel {
    private KeyStroke keyStroke;

    public KeyStrokeEditor(String title) {
        super(title, null);
        setKeyStroke((KeyStroke) null);
    }

    protected JComponent createComponent() {
        JTextField field = new JTextField();
        // The sample text is set before the size is locked, so the field's fixed size is measured
        // from that text.
        field.setText(KeyStrokeText.toMacText(KeyStroke.getKeyStroke(96, Platform.isMacRuntime() ? 13 : 11)));
        SwingUtils.lockSizeToPreferred(field);
        field.addKeyListener(new KeyStrokeRecorder(this));
        return field;
    }


    public boolean isCollapsible() {
        return true;
    }

    public KeyStroke getKeyStroke() {
        return keyStroke;
    }

    public void setKeyStroke(KeyStroke keyStroke) {
        this.keyStroke = keyStroke;
        JTextField field = (JTextField) getFieldComponent();
        // Each call swaps in a fresh ReadOnlyDocument instead of editing the existing text, then
        // selects all of it.
        field.setDocument(new ReadOnlyDocument(KeyStrokeText.toMacText(keyStroke)));
        field.selectAll();
    }
}
