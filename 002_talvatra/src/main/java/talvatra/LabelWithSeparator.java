package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * A label with a horizontal separator below it in the same column.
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

        // The label is added to the label row, and finishRow comes before the separator is added
        // to the field row, so the separator goes on a new row.
        FormLayoutBuilder builder = new FormLayoutBuilder(this);
        if (indented) {
            builder.setIndent(12);
        }
        int column = builder.nextRowIndex();
        builder.add(label, column, builder.getLabelRow());
        builder.finishRow();
        builder.add(separator, column, builder.getFieldRow(), false, true, false, true);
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
