/*
 * On each resize of the watched column component, stores its current width as the tree width in
 * the table's frame settings.
 */
package talvatra;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class TableColumnResizeListener extends ComponentAdapter {
  final ContextMenuView column;
  final HelpBrowser table;

  TableColumnResizeListener(HelpBrowser table, ContextMenuView column) {
    this.table = table;
    this.column = column;
  }

  public void componentResized(ComponentEvent componentEvent) {
    HelpBrowser.getFrameSettings(this.table).setTreeWidth(this.column.getWidth());
  }
}
