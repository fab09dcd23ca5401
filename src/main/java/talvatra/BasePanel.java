package talvatra;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An editor with a button beside its field, for example to browse for its value. The button runs
 * {@link #runTask()}; the editor's label stands for the whole panel.
 */
public abstract class BasePanel extends ComponentPanel {
    private final ComponentPanel editor;
    private final boolean collapsible;
    private final ConfirmableAction action;
    private JButton button;

    protected BasePanel(ComponentPanel editor, boolean collapsible) {
        super(editor.getTitle(), editor.getLabelComponent());
        this.editor = editor;
        this.collapsible = collapsible;
        this.action = new ConfirmableAction() {
            public void run() {
                runTask();
            }
        };
    }

    /**
     * Runs when the button is pressed.
     */
    protected abstract void runTask();

    public final ComponentPanel getComponent() {
        return editor;
    }

    // The form CopyTargetPanel calls.
    public final ComponentPanel getEditor() {
        return getComponent();
    }

    public final ConfirmableAction getAction() {
        return action;
    }

    public final JButton getButton() {
        getFieldComponent();
        return button;
    }

    public void setActive(boolean active) {
        action.setEnabled(active);
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isExpandable() {
        return editor.isExpandable();
    }

    /**
     * A modified value is reported to this panel's listeners.
     */
    protected void setModified(boolean modified) {
        if (modified) {
            refresh();
        }
    }

    protected JComponent createComponent() {
        JPanel panel = new JPanel(new BorderLayout(DialogSpaces.getCurrent().getMinorSpacing(), 0));
        panel.setOpaque(false);
        panel.add(editor.getFieldComponent(), BorderLayout.CENTER);
        button = new JButton(action);
        panel.add(button, BorderLayout.EAST);
        return panel;
    }
}
