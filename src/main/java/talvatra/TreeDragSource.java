/*
 * Makes an AutoscrollTree a drag source for its single selected node. install does nothing when
 * drag-and-drop is reported unsupported. Otherwise the constructor adds the shared component and
 * tree drag handling and registers a default gesture recognizer with a DragGestureForwarder that
 * receives this instance. onDragGesture, reached through dispatchDragGesture, checks the gesture
 * and starts a drag carrying a TreeTransferable, with a half-transparent row image where the
 * platform supports drag images.
 */
package talvatra;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public final class TreeDragSource {

  private final AutoscrollTree tree;

  private final TreePathFilter transferPolicy;

  public static void install(final AutoscrollTree tree,
                             final int actions,
                             final TreePathFilter transferPolicy) {
    if (JavaVersion.isDragAndDropSupported()) {
      // The new object is not stored; it stays reachable through the recognizer's forwarder.
      new TreeDragSource(tree, transferPolicy, actions);
    }
  }

  private TreeDragSource(final AutoscrollTree tree, final TreePathFilter transferPolicy, final int actions) {
    this.tree = Guard.requireNonNull(tree);
    this.transferPolicy = Guard.requireNonNull(transferPolicy);

    // the cast selects the general component overload
    DragHandling.installComponentHandling((JComponent) tree);
    DragHandling.installTreeHandling(tree);

    final DragGestureForwarder forwarder = new DragGestureForwarder(this);
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(tree, actions, forwarder);
  }

  private void onDragGesture(final DragGestureEvent event) {
    // No selection, or more than one selected row, never starts a drag.
    if (tree.getSelectionCount() != 1) return;

    final Point loc = event.getDragOrigin();
    // The gesture must start on a row, though the node dragged is the selected one rather than the
    // row under the origin.
    if (tree.getPathForLocation(loc.x, loc.y) == null) return;

    final TreePath path = tree.getSelectionPath();
    Guard.requireNonNull(path);

    // The root path has no parent and is never dragged; the filter decides for every other path.
    if (path.getParentPath() != null && transferPolicy.accept(path)) {
      final TreeTransferable transferrable = new TreeTransferable(path);
      if (DragSource.isDragImageSupported()) {
        final Point offset = new Point();
        final Image image = createDragImage(loc, path, offset);
        // A null cursor and listener give the default drag cursor and no drag source listener.
        event.startDrag(null, image, offset, transferrable, null);
      } else {
        event.startDrag(null, transferrable, null);
      }
    }
  }

  private Image createDragImage(final Point loc, final TreePath path, final Point offset) {
    final Rectangle pathBounds = tree.getPathBounds(path);

    final Image image = new BufferedImage(pathBounds.width, pathBounds.height, BufferedImage.TYPE_4BYTE_ABGR_PRE);
    final Graphics2D graphics = (Graphics2D) image.getGraphics();
    try {
      graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
      final TreeCellRenderer renderer = tree.getCellRenderer();
      final Object value = path.getLastPathComponent();
      final Component panel = renderer.getTreeCellRendererComponent(tree, value, false, tree.isExpanded(path), tree.getModel().isLeaf(value), tree.getRowForPath(path), false);
      panel.setBackground(new Color(0, 0, 0, 0));

      // Painting uses the component's own coordinates, so the cell lands at the image origin
      // whatever the position of the bounds.
      panel.setBounds(pathBounds);
      panel.paint(graphics);
    } finally {
      graphics.dispose();
    }
    // Offset from the cursor to the image's top-left corner: bounds at (20, 40) and a press at
    // (50, 45) give (-30, -5), which keeps the image over the row.
    offset.x = pathBounds.x - loc.x;
    offset.y = pathBounds.y - loc.y;
    return image;
  }

  static void dispatchDragGesture(final TreeDragSource source, final DragGestureEvent event) {
    source.onDragGesture(event);
  }

}
