package talvatra;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;

/**
 * Prepares a table or tree for the drag gesture of TableDragSupport or TreeDragSource: in drag
 * mode a press on a selected row keeps the selection, so several rows can be dragged, while the
 * transfer handler never starts a Swing drag of its own. The press still moves the focus to the
 * component.
 */
final class DragHandling {
  private DragHandling() {
  }

  public static void installTableHandling(JTable table) {
    table.setDragEnabled(true);
    table.setTransferHandler(new CopyTransferHandler());
  }

  public static void installTreeHandling(JTree tree) {
    tree.setDragEnabled(true);
    tree.setTransferHandler(new CopyTransferHandler());
  }

  public static void installComponentHandling(JComponent component) {
    component.addMouseListener(new FocusOnPressListener(component));
  }
}
