package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * A label followed by a horizontal separator that fills the rest of its row.
 */
public class LabelWithSeparator extends JPanel {
    private final JLabel label;

    public static JComponent create(String labelStr) {
        return new LabelWithSeparator(labelStr, false);
    }

    private LabelWithSeparator(String labelStr, boolean indented) {
        label = new JLabel(labelStr);

        JSeparator separator = new JToolBar.Separator();
        separator.setOrientation(SwingConstants.HORIZONTAL);

        // One row: the label column, a small gap, then the separator in the resizing column.
        FormLayoutBuilder builder = new FormLayoutBuilder(this);
        if (indented) {
            builder.columnAt(12);
        }
        int column = builder.nextRowIndex();
        builder.add(label, column, builder.nextColumnIndex());
        builder.nextMinorColumnIndex();
        builder.add(separator, column, builder.nextResizeColumnIndex(), false, true, false, true);
    }

    public String toString() {
        return label.getText();
    }

    /**
     * The label is also disabled, since the panel's own enabled state does not pass to its
     * children.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
    }
}
