/*
 * Drag-and-drop support for moving or copying repository paths onto project directories in a tree.
 * install passes a single handler to the tree drag source, the table drag support and the tree
 * drop handler. A drop is accepted only on a directory with UNCHANGED status that is in the same
 * repository as every dragged source. dropItems then opens a popup with move and copy actions,
 * ordered by the drop gesture, plus a cancel item. getFileEntry resolves each tree path to its
 * project directory.
 */
package talvatra;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

final class ProjectDropHandler implements TreePathFilter, SizedCollection, TreeDropListener {

    private final AutoscrollTree tree;
    private final ModelSource context;

    public static void install(AutoscrollTree tree, ColumnSelectionTable table, ModelSource context) {
        Guard.requireNonNull(tree);
        Guard.requireNonNull(table);
        Guard.requireNonNull(context);

        ProjectDropHandler handler = new ProjectDropHandler(tree, context);
        // MOVE plus COPY equals the bitwise union of both actions, since the two constants use
        // different bits.
        TreeDragSource.install(tree, DnDConstants.ACTION_MOVE + DnDConstants.ACTION_COPY, handler);
        TableDragSupport.install(table, DnDConstants.ACTION_MOVE + DnDConstants.ACTION_COPY, handler);
        TreeDragHandler.install(tree, handler);
    }

    private ProjectDropHandler(AutoscrollTree tree, ModelSource context) {
        this.tree = Guard.requireNonNull(tree);
        this.context = Guard.requireNonNull(context);
    }

    public boolean accept(TreePath parent) {
        // A tree node can be dragged only when it is a project directory with UNCHANGED status.
        Fetcher info = ProjectDropHandler.getFileEntry(parent);
        if (info == null) {
            return false;
        }

        return info.getStatus() == NodeState.UNCHANGED;
    }

    public int size() {
        return 0;
    }

    /**
     * An empty list is accepted, since the loop finds nothing to reject.
     */
    public boolean accepts(List entries) {
        for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            if (!(obj instanceof ChangeItem)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Here parent is the dragged path and entry is the drop target. The target must be an
     * UNCHANGED directory. The dragged directory must resolve and belong to the same repository
     * object, compared by identity.
     */
    public boolean canDropPath(TreePath parent, TreePath entry, boolean move) {
        Fetcher target = getFileEntry(entry);
        if (target == null) {
            return false;
        } else if (target.getStatus() != NodeState.UNCHANGED) {
            return false;
        }

        Fetcher draggedPathTarget = getFileEntry(parent);

        // A dragged path that does not resolve fails this guard rather than returning false.
        Guard.requireNonNull(draggedPathTarget);
        SynchronizedModel draggedRepos = draggedPathTarget.getLocation2();
        SynchronizedModel targetRepository = target.getLocation2();
        return targetRepository == draggedRepos;
    }

    /**
     * Each item must be a ChangeItem that is not the target directory itself, has UNCHANGED depth
     * and shares the target's repository object. An empty list passes.
     */
    public boolean canDropList(List list, TreePath target, boolean move) {
        Fetcher info = ProjectDropHandler.getFileEntry(target);
        if (info == null) {
            return false;
        } else if (info.getStatus() != NodeState.UNCHANGED) {
            return false;
        }

        SynchronizedModel synchronizedModel = info.getLocation2();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            if (!(obj instanceof ChangeItem)) {
                return false;
            }

            ChangeItem item = (ChangeItem) obj;
            if (item.getContext() == info) {
                return false;
            } else if (item.getDepth() != WorkingCopyStatus2.UNCHANGED) {
                return false;
            } else if (item.getContext().getLocation2() != synchronizedModel) {
                return false;
            }
        }

        return true;
    }

    public void dropItems(TreePath draggedPath, List items, TreePath targetPath, boolean move, Point where) {
        Guard.requireNonNull(targetPath);
        Fetcher target = getFileEntry(targetPath);

        List sourcePaths = new ArrayList();
        // A tree drag supplies one source, from the dragged node. Otherwise each ChangeItem
        // supplies its SVN target.
        if (draggedPath != null) {
            Fetcher dragged = getFileEntry(draggedPath);

            Guard.requireNonNull(dragged);
            sourcePaths.add(dragged.getSource2());
        } else {
            Guard.requireNonNull(items);
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                Object obj = iterator.next();
                Guard.checkCondition(obj instanceof ChangeItem);
                ChangeItem item = (ChangeItem) obj;
                sourcePaths.add(item.getSvnTarget());
            }
        }

        RepositoryPath repositoryPath = target.getSource2();

        // Both actions share the same source list and target. Only their order in the menu depends
        // on move, so the gesture's own action comes first.
        ConfirmableAction moveAction = createMenuItem(repositoryPath, sourcePaths, true);
        ConfirmableAction copyAction = createMenuItem(repositoryPath, sourcePaths, false);

        MenuBuilder menuBuilder = new MenuBuilder("DroppedMenu", false);
        if (move) {
            menuBuilder.addAction(moveAction);
            menuBuilder.addAction(copyAction);
        } else {
            menuBuilder.addAction(copyAction);
            menuBuilder.addAction(moveAction);
        }

        menuBuilder.markSeparator();
        // The last item does nothing when chosen and serves as the cancel choice.
        menuBuilder.addAction(createNewMenuItem());

        JPopupMenu menu = menuBuilder.getMenu().getPopupMenu();
        menu.show(tree, where.x, where.y);
    }

    private ConfirmableAction createMenuItem(RepositoryPath target, List paths, boolean move) {
        String label = ColumnNames.describeSingleDrop(target, move);
        ConfirmableAction action = new ListOperationAction(this, paths, target, move, label);
        action.setName(label);
        action.setShortDescription(ColumnNames.describeMultiDrop(target, paths, move));
        return action;
    }

    private ConfirmableAction createNewMenuItem() {
        ConfirmableAction action = new NoopAction(this);
        action.setName(ColumnNames.dragTitle());
        action.setShortDescription(ColumnNames.cancelText());
        return action;
    }

    /**
     * Only a ValueWrapper whose value is a ProjectNode resolves. Any other path gives null, which
     * accept and the canDrop checks treat as a refusal.
     */
    private static Fetcher getFileEntry(TreePath path) {
        Object obj = path.getLastPathComponent();
        if (!(obj instanceof ValueWrapper)) {
            return null;
        }

        obj = ((ValueWrapper) obj).getValue();
        if (!(obj instanceof ProjectNode)) {
            return null;
        }

        return ((ProjectNode) obj).getDirectory();
    }


    static ModelSource getContext(ProjectDropHandler handler) {
        return handler.context;
    }
}
