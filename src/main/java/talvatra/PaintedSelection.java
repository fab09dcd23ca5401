/*
 * Tracks one selected node of a TreePanel3 and draws a dotted outline around it. Setting the
 * selection stores it, schedules a RectangleRepaintTask for a padded area around the node once the
 * tree is valid, repaints the tree, then tells the optional listener. Bounds come from the tree
 * model: sorted tree nodes use their cell, value nodes their row box. Any other node, or one with
 * no cell or box, has no bounds and is neither scrolled to nor painted.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class that manages the highlighting of the currently selected item.
 */
final class PaintedSelection {

  private final TreePanel3 tree;
  private ContextHolder2 selected;
  private NodeListener listener;

    public PaintedSelection(@NotNull TreePanel3 tree) {
        this.tree = Guard.requireNonNull(tree);
    }

    @NotNull
    public ValueNode getView() {
        return tree.getRoot();
    }

    @Nullable
    public ContextHolder2 getSelected() {
        return selected;
    }

    public ContextHolder2 getCurrentNode() {
        return getSelected();
    }

    public void setCurrentNode(ContextHolder2 selection) {
        setSelected(selection);
    }

    public void setListener(@Nullable NodeListener listener) {
        this.listener = listener;
    }

    public void setSelected(@Nullable ContextHolder2 selection) {
        selected = selection;

        scrollToSelection(selection);

        tree.repaint();
        if (listener != null) {
          listener.onNode(selection);
        }
    }

    public void select(@Nullable ContextHolder2 selection) {
        setSelected(selection);
    }

    /**
     * Paint the currently selected node.
     */
    public void paintSelection(Graphics2D g) {
        Rectangle r = getSelectionBounds(selected);
        if (r == null) {
            return;
        }

        // A dash of 1 on and 2 off gives a dotted one-pixel outline; 10 is the miter limit and 0
        // the dash phase.
        g.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10, new float[]{1, 2}, 0));
        g.draw(r);
    }

    private void scrollToSelection(@Nullable ContextHolder2 node) {
        Rectangle r = getSelectionBounds(node);
        if (r == null) {
            return;
        }

      // Grows the area by 20 pixels on each side, e.g. (50,40) at 100x30 becomes (30,20) at
      // 140x70.
      r.grow(20, 20);
        SwingUtils.runWhenValid(tree, new RectangleRepaintTask(this, r));
    }

    /**
     * Returns the bounds of the given node.
     */
    @Nullable
    private Rectangle getSelectionBounds(@Nullable ContextHolder2 node) {
        if (node instanceof SortedTreeNode) {
            CellView cell = tree.getModel().cellFor((SortedTreeNode) node);
            if (cell == null) {
                return null;            
            }

          // Pads the cell by 3 pixels on each side using its default height, e.g. a cell at
          // (10,20) of width 80 and height 16 gives (7,17) at 86x22.
          int x = cell.getX() - 3;
            int y = cell.getY() - 3;

          int width = cell.getWidth() + 6;
          int height = cell.getDefaultHeight() + 6;

            return new Rectangle(x, y, width, height);
        } else if (node instanceof ValueNode) {
            RevisionBox box = tree.getModel().getRowView((ValueNode) node);
            if (box == null) {
                return null;
            }
          // Row boxes get the same 3-pixel padding but use their total width and height.
          int x = box.getPosX() - 3;
            int y = box.getPosY() - 3;

          int width = box.getTotalWidth() + 6;
          int height = box.getTotalHeight() + 6;

            return new Rectangle(x, y, width, height);
        } else {
            return null;
        }
    }

    static TreePanel3 treeOf(PaintedSelection selection) {
        return selection.tree;
    }
}
