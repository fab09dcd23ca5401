/*
 * Builds a popup menu for a given resizable table.
 */
package talvatra;

import javax.swing.JPopupMenu;

public interface ContextMenuFactory {
    JPopupMenu createContextMenu(ResizableTable table);
}
