/*
 * Pairs a TreePath and its row with a position kept by Underline. The private constructor is
 * reached only through create, so stored coordinates are always screen ones, and the path passes
 * through Guard.requireNonNull before it is kept.
 */
package talvatra;

import java.awt.Point;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class TreePathLocation extends Underline implements TreeNodeRef
{
  private final TreePath path;
  private final int row;

  /**
   * The coordinates come in relative to the tree and are converted to screen coordinates before
   * storing.
   */
  public static TreePathLocation create(final int x, final int y, final int paths, final TreePath path, final int row, final JTree tree)
  {
    final Point point = new Point(x, y);
    // convertPointToScreen changes the point in place, so point.x and point.y read on the next
    // line already hold screen values.
    SwingUtilities.convertPointToScreen(point, tree);
    return new TreePathLocation(point.x, point.y, paths, path, row);
  }

  private TreePathLocation(final int x, final int y, final int paths, final TreePath path, final int row)
  {
    super(x, y, paths);
    this.path = Guard.requireNonNull(path);
    this.row = row;
  }

  public TreePath getPath()
  {
    return this.path;
  }

  public int getRow()
  {
    return this.row;
  }
}
