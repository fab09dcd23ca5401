package talvatra;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Tree cell renderer whose icon, text and colour for each node come from the subclass.
 */
abstract class AbstractCellRenderer extends TreeNodeRenderer {
    protected abstract Icon getIcon(Object node, boolean selected, boolean focused);

    protected abstract String getText(Object node);

    protected Color getForeground(Object value) {
        return super.getNodeColor(value);
    }

    protected final Icon getNodeIcon(Object node, boolean selected, boolean focused) {
        return getIcon(node, selected, focused);
    }

    protected final String getNodeText(Object node) {
        return getText(node);
    }

    protected final Color getNodeColor(Object node) {
        return getForeground(node);
    }
}
