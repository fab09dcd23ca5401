/*
 * List renderer that reuses the default list renderer and lets subclasses supply each value's text
 * and icon.
 */
package talvatra;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class LabelledListCellRenderer implements ListCellRenderer {
    protected abstract String getText(Object obj);

    protected abstract Icon getIcon(Object obj);

    public LabelledListCellRenderer() {
        defaultRenderer = new JList().getCellRenderer();
    }

    public final Component getListCellRendererComponent(JList list, Object object, int item, boolean listSelectionModel, boolean selectionModel) {
        // All arguments are passed to the delegate exactly as received.
        Component renderer = defaultRenderer.getListCellRendererComponent(list, object, item, listSelectionModel, selectionModel);
        // Text and icon are overridden only when the delegate returns a JLabel. Otherwise its
        // component is returned untouched, showing the default text.
        if (renderer instanceof JLabel) {
            JLabel label = (JLabel) renderer;
            label.setIcon(getIcon(object));
            label.setText(getText(object));
        }
        return renderer;
    }

    private final ListCellRenderer defaultRenderer;
}
