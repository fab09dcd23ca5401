/*
 * Drag-and-drop handling for an AutoscrollTree, created only when JavaVersion.isJava15 returns
 * true; install keeps no reference to the handler it creates. resolveDropTarget accepts a drop
 * onto a parent path only when canDrop agrees, and performDrop forwards the drop to the
 * TreeDropListener. In both methods a drop action of 1 is passed on as copy.
 */
package talvatra;

import java.awt.Point;
import java.util.List;

import javax.swing.tree.TreePath;

public final class TreeDragHandler extends TreeDropHandler4
{
    private final TreeDropListener dropListener;

    public static void install(AutoscrollTree children, TreeDropListener dropListener)
    {
        if (JavaVersion.isJava15())
        {
            new TreeDragHandler(children, dropListener);
        }
    }

    private TreeDragHandler(AutoscrollTree component, TreeDropListener dropListener)
    {
        super(component);

        this.dropListener = Guard.requireNonNull(dropListener);
    }

    protected TreePathBounds resolveDropTarget(final int itemIndex, final TreePath parent,
        final DropData currentData, final int dropAction)
    {
        // itemIndex is ignored, so the drop target always covers the whole parent path.
        if (!canDrop(parent, dropAction == 1, currentData))
        {
            return null;
        }

        return new TreePathBounds(parent, tree);
    }

    protected void performDrop(TreePath treePath, List source, TreePath insertionPoint,
        int insertionIndex, int dropAction, Point location)
    {
        dropListener.dropItems(treePath, source, insertionPoint, dropAction == 1, location);
    }

    private boolean canDrop(TreePath targetDirectory, boolean copy, DropData data)
    {
        Guard.requireNonNull(targetDirectory);
        Guard.requireNonNull(data);

        final TreePath data1 = data.getTreePath();
        if (data1 != null)
        {
            // Dropping a path into its current parent is refused.
            if (targetDirectory.equals(data1.getParentPath()))
            {
                return false;
            }

            // isDescendant also returns true for the path itself, so a path cannot be dropped onto
            // itself or anywhere in its own subtree.
            if (data1.isDescendant(targetDirectory))
            {
                return false;
            }
            return dropListener.canDropPath(data1, targetDirectory, copy);
        }

        // Without a tree path, a list of items is checked through canDropList instead. Data that
        // has neither a path nor a list is refused.
        final List data2 = data.getItems();
        if (data2 != null)
        {
            return dropListener.canDropList(data2, targetDirectory, copy);
        }

        return false;
    }
}
