package talvatra;

import java.awt.Point;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Allows drag and drop for an JTree component.
 *
 */
public interface TreeDropListener
{
  /**
   * Checks if a node may be dropped onto a path.
   *
   * @param target the path of the node where the event occured
   * @param sources the source path, if any
   * @param dropAsCopy if copy mode is indicated
   * @return true if the drop is supported at the given location, false otherwise
   */
  boolean canDropPath(TreePath target, TreePath sources, boolean dropAsCopy);

  /**
   * Checks if a list of files may be dropped onto a path.
   *
   * @param files the list of files to drop
   * @param target the path of the node where the event occured
   * @param dropAsCopy if copy mode is indicated
   * @return true if the drop is supported at the given location, false otherwise
   */
  boolean canDropList(List files, TreePath target, boolean dropAsCopy);

  /**
   * Drop a node onto a path.
   *
   * @param target the target path for the drop
   * @param sources the list of files to receive
   * @param sourcePath the path to receive
   * @param dropAsAdd if the drop is indicated to be an add operation
   * @param screenLocation the current mouse cursor position
   */
  void dropItems(TreePath target, List sources, TreePath sourcePath, boolean dropAsAdd, Point screenLocation);
}
