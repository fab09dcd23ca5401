/*
 * Adds a copy keystroke to a table that puts the selected cells on the system clipboard as text.
 * Cells in a row are separated by tabs and rows by the platform line separator. Each cell's text
 * comes from its rendered component, so the copied text matches what is shown, not the model
 * value.
 */
package talvatra;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public final class TableSupport implements ActionListener {

    private final ResizableTable table;

    public static void install(ResizableTable table) {
        // WHEN_FOCUSED means the keystroke only works while the table itself has focus.
        table.registerKeyboardAction(new TableSupport(table), "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyModifiers.acceleratorModifier, false), JComponent.WHEN_FOCUSED);
    }

    private TableSupport(ResizableTable table) {
        this.table = Guard.requireNonNull(table);
    }

    public void actionPerformed(ActionEvent actionevent) {
        StringBuffer rows = new StringBuffer();

        // Copies every selected row crossed with every selected column, so the result is a full
        // rectangle even for scattered selections.
        for (int row : table.getSelectedRows()) {
            StringBuffer line = new StringBuffer();

            int[] columnIndices = table.getSelectedColumns();
            for (int column : columnIndices) {
                TableCellRenderer renderer = table.getCellRenderer(row, column);
                Object value = table.getValueAt(row, column);

                // Renders each cell as selected and with the table's current focus, the same way a
                // selected cell is displayed.
                Component component = renderer.getTableCellRendererComponent(table, value, true, table.hasFocus(), row, column);
                String text = extractText(component);

                // Cells whose component yields no text contribute an empty field, so the columns
                // stay aligned.
                line.append(Formatter2.trimToEmpty(text)).append("\t");
            }

            // Drops the trailing tab: cells "a" and "b" give "a\tb\t", which becomes "a\tb".
            if (line.length() > 0)
                line.setLength(line.length() - 1);

            rows.append(line.toString());
            rows.append(Platform.getLineSeparator());
        }

        // Drops the final separator. An empty selection copies an empty string.
        if (rows.length() > 0)
            rows.setLength(rows.length() - Platform.getLineSeparator().length());

        StringSelection selection = new StringSelection(rows.toString());
        // The selection is passed as both the contents and the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    /**
     * Only JLabel components and BaseCellEditor labels give text; every other component gives
     * null.
     */
    private static String extractText(Component component) {
        if (component instanceof JLabel)
            return ((JLabel) component).getText();

        if (component instanceof BaseCellEditor)
            return ((BaseCellEditor) component).getLabel().getText();

        return null;
    }
}
