/*
 * Copies the text of the selected tree rows to the system clipboard when the accelerator-C
 * keystroke is pressed while the tree has focus. Each row's text is obtained by asking the tree's
 * cell renderer for its component and reading the plain text from it, giving one line per row.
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
import javax.swing.tree.TreePath;

class TreeCopyAction implements ActionListener {
    public static void install(final AutoscrollTree tree) {
        tree.registerKeyboardAction(new TreeCopyAction(tree), "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyModifiers.acceleratorModifier, false), JComponent.WHEN_FOCUSED);
    }

    private final AutoscrollTree tree;

    private TreeCopyAction(AutoscrollTree tree) {
        this.tree = tree;
    }

    public void actionPerformed(ActionEvent event) {
        final TreePath[] selectedPaths = tree.getSelectionPaths();
        // With no selection, the clipboard is left untouched.
        if (selectedPaths == null) {
            return;
        }

        StringBuffer clipboardText = new StringBuffer();
        for (final TreePath selectedPath : selectedPaths) {
            final Object node = selectedPath.getLastPathComponent();
            int row = tree.getRowForPath(selectedPath);
            // The renderer is asked for a selected, expanded, leaf, focused cell at the path's
            // real row; only the resulting text is used.
            Component component = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, true, true, true, row, true);

            // Renderer types other than the three known ones give null text, which is passed to
            // trimToEmpty.
            clipboardText.append(Formatter2.trimToEmpty(textOf(component)));

            clipboardText.append(Platform.getLineSeparator());
        }
        if (clipboardText.length() > 0) {
            // compensate for last line separator
            clipboardText.setLength(clipboardText.length() - Platform.getLineSeparator().length());
        }

        // copy to clipboard
        StringSelection selection = new StringSelection(clipboardText.toString());
        // The selection also acts as the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    private static String textOf(Component component) {
        if (component instanceof JLabel) {
            return ((JLabel) component).getText();
        }
        if (component instanceof FileTreeCellRenderer) {
            return ((FileTreeCellRenderer) component).getPlainText();
        }
        if (component instanceof MultiColumnCellRenderer) {
            return ((MultiColumnCellRenderer) component).getPlainText();
        }
        return null;
    }
}
