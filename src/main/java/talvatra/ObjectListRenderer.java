package talvatra;

import javax.swing.Icon;

/**
 * Renders list items by their name (a Named item) or text form, without an icon; null shows as an
 * empty cell.
 */
public class ObjectListRenderer extends LabelledListCellRenderer {
    protected String getText(Object obj) {
        return obj instanceof Named ? ((Named) obj).getName() : obj != null ? obj.toString() : "";
    }

    protected Icon getIcon(Object obj) {
        return null;
    }
}
