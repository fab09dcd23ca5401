/*
 * Presents a menu layout as a Swing tree model. The root wraps a MenuStructure in a SubMenuEntry;
 * only SubMenuEntry nodes have children, taken from their sub menu. The edit methods insert action
 * entries, named sub menus and separators, move nodes, or replace nodes with collected children.
 * Each edit changes the MenuStructure first, then fires the matching TreeModelEvent, and finally
 * scrolls to, selects and focuses the result in the AutoscrollTree. getChildCount reports one more
 * child than the sub menu holds. PathSource.DEFAULT_INSTANCE serves as an insertion anchor that
 * can never be removed or have nodes placed after it.
 */
package talvatra;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

final class EntryTreeModel extends EventSupportTreeModel {
    /**
     * Stays null until setRootData is called; before that, getRoot returns null.
     */
    private PathSource rootNode;

    public EntryTreeModel() {
    }

    public Object getRoot() {
        return rootNode;
    }

    public Object getChild(final Object parent, final int index) {
        if (!(parent instanceof SubMenuEntry)) {
            // getChild rejects non-menu parents with an exception, whereas getChildCount simply
            // answers 0 for them.
            throw new UnexpectedStateException("unsupported parent " + DebugDump.dump(parent));
        }
        return ((SubMenuEntry)parent).getSubMenu().getItem(index);
    }

    public int getChildCount(final Object parent) {
        if (!(parent instanceof SubMenuEntry)) {
            return 0;
        }
        // The extra slot means getChild is also asked for index size, which getItem must answer.
        return ((SubMenuEntry)parent).getSubMenu().size() + 1;
    }

    public boolean isLeaf(final Object node) {
        return !(node instanceof SubMenuEntry);
    }

    public int getIndexOfChild(final Object parent, final Object child) {
        if (parent instanceof SubMenuEntry && child instanceof PathSource) {
            final SubMenuEntry entry = (SubMenuEntry)parent;
            final PathSource item = (PathSource)child;
            return entry.getSubMenu().indexOfItem(item);
        }
        // Returns -1 for any other pair, as the TreeModel contract expects for children it does
        // not hold.
        return -1;
    }

    public void setRootData(final MenuStructure menu) {
        this.rootNode = new SubMenuEntry(menu);
        // Fires a structure change rooted at the new root, so views rebuild the whole tree.
        fireTreeStructureChanged(new TreePath(this.rootNode));
    }

    public void insertNode(final ActionId actionId, final TreePath path, final AutoscrollTree tree) {
        Guard.requireNonNull(actionId);
        Guard.requireNonNull(tree);

        TreePath ownerPath;
        PathSource selected;
        // With a path, the new node goes into the selected node's parent, just before it. Without
        // one, it goes before DEFAULT_INSTANCE in the root menu.
        if (path != null) {
            ownerPath = path.getParentPath();
            selected = (PathSource)path.getLastPathComponent();
        }
        else {
            ownerPath = new TreePath(this.rootNode);
            selected = PathSource.DEFAULT_INSTANCE;
        }

        // addSibling inserts at the selected node's index, pushing the selected node down by one.
        final TreePath elemPath = this.addSibling(new ActionMenuEntry(actionId), selected, ownerPath);
        // The selection moves to whatever path TreeSelections.getNextPath computes from the new
        // element.
        selectPath(TreeSelections.getNextPath(elemPath, tree), tree);
    }

    public void insertNamedNode(final String name, final TreePath path, final AutoscrollTree tree) {
        Guard.requireNonNull((Object)name);
        Guard.requireNonNull(tree);

        TreePath ownerPath;
        PathSource selected;
        if (path != null) {
            ownerPath = path.getParentPath();
            selected = (PathSource)path.getLastPathComponent();
        }
        else {
            ownerPath = new TreePath(this.rootNode);
            selected = PathSource.DEFAULT_INSTANCE;
        }

        final TreePath elemPath = this.addSibling(new SubMenuEntry(new MenuStructure(name)), selected, ownerPath);
        // The new sub menu is expanded before the selection moves.
        tree.expandPath(elemPath);
        selectPath(TreeSelections.getNextPath(elemPath, tree), tree);
    }

    public void insertEmptyNode(final TreePath path, final AutoscrollTree tree) {
        Guard.requireNonNull(tree);

        TreePath ownerPath;
        PathSource selected;
        if (path != null) {
            ownerPath = path.getParentPath();
            selected = (PathSource)path.getLastPathComponent();
        }
        else {
            ownerPath = new TreePath(this.rootNode);
            selected = PathSource.DEFAULT_INSTANCE;
        }

        final TreePath elemPath = this.addSibling(new SeparatorNode(), selected, ownerPath);
        selectPath(TreeSelections.getNextPath(elemPath, tree), tree);
    }

    public void processPaths(final List list, final Collection collection, final AutoscrollTree tree) {
        Guard.checkCondition(list != null && list.size() > 0);
        Guard.requireNonNull(collection);
        Guard.requireNonNull(tree);

        // Paths are processed in the order TreePathDepthComparator gives, not the caller's order.
        // Each removal changes the indices that later paths see.
        final List sortedPaths = this.sortPaths(list);
        for (final Iterator i = sortedPaths.iterator(); i.hasNext(); ) {
            final TreePath path = (TreePath)i.next();
            this.loadChildren(path, collection, tree);
        }
    }

    public void insertNodes(final List list, final TreePath path, final int direction, final AutoscrollTree tree) {
        Guard.checkCondition(list != null && list.size() > 0);
        Guard.requireNonNull(path);
        // Direction -1 inserts before the target, 0 appends inside the target sub menu, and 1
        // inserts after the target.
        Guard.checkCondition(RangeUtil.isBetween(-1, direction, 1));
        Guard.requireNonNull(tree);

        final TreePath ownerPath;
        final PathSource selected = (PathSource)path.getLastPathComponent();
        final MenuStructure menu;
        int index;

        if (direction == 0) {
            Guard.checkCondition(selected instanceof SubMenuEntry);
            ownerPath = path;
            menu = ((SubMenuEntry)selected).getSubMenu();
            // Appending inside uses the sub menu's current size as the index, so the new nodes
            // come after all existing items.
            index = menu.size();
        }
        else {
            ownerPath = path.getParentPath();
            Guard.requireNonNull(ownerPath);

            menu = ((SubMenuEntry)ownerPath.getLastPathComponent()).getSubMenu();

            index = menu.indexOfItem(selected);
            // Inserting after steps one past the target. This is refused for DEFAULT_INSTANCE, so
            // nothing can be placed after it.
            if (direction > 0) {
                Guard.checkCondition(selected != PathSource.DEFAULT_INSTANCE);
                index++;
            }
        }

        final List l = new ArrayList(list.size());
        for (final Iterator i = list.iterator(); i.hasNext(); ) {
            l.add(new ActionMenuEntry((ActionId)i.next()));
        }

        final PathSource[] paths = this.insertChildren(l, ownerPath, menu, index);
        this.selectPaths(paths, ownerPath, tree);
    }

    public void moveNode(final TreePath sourcePath, final TreePath path, final int direction, final AutoscrollTree tree) {
        Guard.requireNonNull(sourcePath);
        Guard.requireNonNull(path);
        Guard.checkCondition(RangeUtil.isBetween(-1, direction, 1));
        Guard.requireNonNull(tree);

        // The expansion state is read before removal, because the source path no longer exists
        // afterwards.
        final boolean expanded = tree.isExpanded(sourcePath);

        final PathSource source = this.removeNode(sourcePath);
        // The target's index is looked up only after the source is removed, so a target lower in
        // the same menu still gets the right position.
        final TreePath targetPath = this.insertNodeAt(source, path, direction);

        if (expanded) {
            tree.expandPath(targetPath);
        }

        this.selectPath(targetPath, tree);
    }

    /**
     * Inserts the nodes at consecutive indices and reports them in one event. For example,
     * starting at index 2 with three nodes gives the indices 2, 3 and 4.
     */
    private PathSource[] insertChildren(final List list, final TreePath path, final MenuStructure menu, int index) {
        final int[] indices = new int[list.size()];
        final PathSource[] paths = new PathSource[list.size()];

        int count = 0;
        for (final Iterator i = list.iterator(); i.hasNext(); count++, index++) {
            final PathSource child = (PathSource)i.next();
            menu.insertItem(index, child);

            indices[count] = index;
            paths[count] = child;
        }

        this.fireTreeNodesInserted(new TreeModelEvent(this, path, indices, paths));
        return paths;
    }

    /**
     * Replaces the node at path with the nodes a CollectingListener gathers from it, at the same
     * index. If none are gathered, the node is simply removed.
     */
    private void loadChildren(final TreePath path, final Collection collection, final AutoscrollTree tree) {
        Guard.requireNonNull(path);
        Guard.requireNonNull(collection);
        Guard.requireNonNull(tree);

        final TreePath ownerPath = path.getParentPath();
        Guard.requireNonNull(ownerPath);

        final MenuStructure menu = ((SubMenuEntry)ownerPath.getLastPathComponent()).getSubMenu();

        // The index is taken before removal, so the replacements take the removed node's place.
        final int index = menu.indexOfItem((PathSource)path.getLastPathComponent());
        Guard.checkCondition(index >= 0);

        final PathSource removed = this.removeNode(path);

        final List list = new ArrayList();
        removed.apply(new CollectingListener(this, collection, list));

        if (list.size() > 0) {
            this.insertChildren(list, ownerPath, menu, index);
        }
    }

    private List sortPaths(final List list) {
        final ArrayList l = new ArrayList(list);
        Collections.sort(l, new TreePathDepthComparator(this));

        return l;
    }

    /**
     * Removes a node from its parent menu and returns it. The root and DEFAULT_INSTANCE cannot be
     * removed because of the guards below.
     */
    private PathSource removeNode(final TreePath path) {
        Guard.requireNonNull(path);

        final TreePath tmpPath = path.getParentPath();
        Guard.requireNonNull(tmpPath);

        final PathSource node = (PathSource)path.getLastPathComponent();
        Guard.checkCondition(node != PathSource.DEFAULT_INSTANCE);

        // removeItem returns the index the node had, which the removal event must report.
        final int index = ((SubMenuEntry)tmpPath.getLastPathComponent()).getSubMenu().removeItem(node);
        this.fireTreeNodesRemoved(new TreeModelEvent(this, tmpPath, new int[] {index}, new Object[] {node}));
        return node;
    }

    /**
     * Inserts sibling at selected's index, so it lands directly before selected. It returns the
     * new node's path.
     */
    private TreePath addSibling(final PathSource sibling, final PathSource selected, final TreePath path) {
        final MenuStructure menu = ((SubMenuEntry)path.getLastPathComponent()).getSubMenu();

        final int index = menu.indexOfItem(selected);
        Guard.checkCondition(index >= 0);

        menu.insertItem(index, sibling);
        this.fireTreeNodesInserted(new TreeModelEvent(this, path, new int[] {index}, new Object[] {sibling}));

        return path.pathByAddingChild(sibling);
    }

    /**
     * Places a node relative to the target using the same direction rule as insertNodes, firing
     * one insertion event.
     */
    private TreePath insertNodeAt(final PathSource node, final TreePath path, final int direction) {
        Guard.requireNonNull(node);
        Guard.requireNonNull(path);
        Guard.checkCondition(RangeUtil.isBetween(-1, direction, 1));

        final PathSource child = (PathSource)path.getLastPathComponent();
        final MenuStructure menu;
        int index;

        if (direction == 0) {
            Guard.checkCondition(child instanceof SubMenuEntry);
            menu = ((SubMenuEntry)child).getSubMenu();

            index = menu.size();
            menu.insertItem(index, node);
            this.fireTreeNodesInserted(new TreeModelEvent(this, path, new int[] {index}, new Object[] {node}));

            return path.pathByAddingChild(node);
        }

        final TreePath parentPath = path.getParentPath();
        Guard.requireNonNull(parentPath);

        menu = ((SubMenuEntry)parentPath.getLastPathComponent()).getSubMenu();

        index = menu.indexOfItem(child);
        Guard.checkCondition(index >= 0);

        if (direction > 0) {
            Guard.checkCondition(child != PathSource.DEFAULT_INSTANCE);
            index++;
        }

        menu.insertItem(index, node);
        this.fireTreeNodesInserted(new TreeModelEvent(this, parentPath, new int[] {index}, new Object[] {node}));

        return parentPath.pathByAddingChild(node);
    }

    private void selectPath(final TreePath path, final AutoscrollTree tree) {
        tree.scrollPathToVisible(path);
        tree.setSelectionPath(path);
        tree.requestFocusInWindow();
    }

    /**
     * Expands the parent so the children's bounds can be read. It then grows one rectangle to
     * cover all the children, scrolls it into view and selects all of them.
     */
    private void selectPaths(final PathSource[] children, final TreePath path, final AutoscrollTree tree) {
        Guard.checkCondition(children != null && children.length > 0);
        tree.expandPath(path);

        final TreePath[] selPaths = new TreePath[children.length];
        Rectangle bounds = null;

        int index = 0;
        for (final PathSource child : children) {
            final TreePath childPath = path.pathByAddingChild(child);

            final Rectangle childBounds = tree.getPathBounds(childPath);
            if (bounds != null) {
                SwingUtils.extendToInclude(childBounds.x, childBounds.y, bounds);
                SwingUtils.extendToInclude(childBounds.x + childBounds.width, childBounds.y + childBounds.height, bounds);
            }
            else {
                bounds = childBounds;
            }

            selPaths[index] = childPath;
            index++;
        }

        if (bounds != null) {
            final Rectangle visibleRect = tree.getVisibleRect();
            // The covering rectangle is cut down to the visible size, so the scroll never asks for
            // more than the viewport can show. The rectangle keeps its top-left corner.
            bounds.width = Math.min(visibleRect.width, bounds.width);
            bounds.height = Math.min(visibleRect.height, bounds.height);

            tree.scrollRectToVisible(bounds);
        }

        tree.setSelectionPaths(selPaths);
        tree.requestFocusInWindow();
    }
}
