/*
 * A JTree that autoscrolls during drag-and-drop, opens popup menus from a pluggable
 * PopupMenuFactory, can turn off type-ahead search and offers recursive expansion helpers. While a
 * drag hovers, getAutoscrollInsets marks an edge band on each side that still has hidden content.
 * autoscroll then moves the visible rectangle by half that band toward the pointer, limited
 * sideways by the bounds of the rows nearest the pointer. Popup clicks and the menu key are
 * handled before the normal event processing. A popup click on an unselected row first replays the
 * click so the row gets selected. The suppressDepth counter keeps expandOrCollapse from starting
 * again while an expansion is running, and the listeners are attached only once setupListeners is
 * called.
 */
package talvatra;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.text.Position;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class AutoscrollTree
        extends JTree
        implements Autoscroll {

    /**
     * One renderer instance, created once, is installed by every AutoscrollTree constructor.
     */
    private static final TreeCellRenderer DEFAULT_RENDERER = new TreeNodeRenderer();

    private PopupMenuFactory popupProvider;
    private boolean popupEnabled;
    private boolean searchDisabled;
    /**
     * Counts the expansions in progress. While it is above zero, expandOrCollapse returns at once,
     * so a call made during expandPath (for example from an expansion listener) does nothing. It
     * is transient, so it is left out of serialized state.
     */
    private transient int suppressDepth;

    public AutoscrollTree(TreeModel model) {
        super(model);
        EdtCheck.check();

        // Default cell render for all tree views
        setCellRenderer(DEFAULT_RENDERER);
        // Large-model mode makes the tree UI cache less information for each row.
        setLargeModel(true);

        TreeCopyAction.install(this);
    }

    /**
     * The cast selects the TreeModel constructor; without it, the call would name this same
     * constructor again and would not compile.
     */
    public AutoscrollTree(RootedTreeModel model) {
        this((TreeModel)model);
    }

    public Insets getAutoscrollInsets() {
        final int height = getHeight();
        final int width = getWidth();
        // The vertical band is two row heights, at least 20 pixels, but never more than a third of
        // the tree's height; with row height 16 and height 600 this gives min(max(32, 20), 200) =
        // 32.
        final int topAutoScrollDistance = Math.min(Math.max(2 * getRowHeight(), 20), height / 3);
        final int leftAutoScrollDistance = width / 2;
        final Rectangle rect = getVisibleRect();

        // Insets are measured from the whole tree, not from its visible part. An edge with hidden
        // content beyond it gets the hidden amount plus the band, and an edge already at the
        // tree's border gets 0. With the visible rectangle at y = 100 and height 300 in a
        // 600-pixel tree, top = 132 and bottom = 600 - 400 + 32 = 232.
        final int top = rect.y > 0 ? rect.y + topAutoScrollDistance : 0;
        Guard.checkCondition(top >= 0);
        final int left = rect.x > 0 ? rect.x + leftAutoScrollDistance : 0;
        Guard.checkCondition(left >= 0);
        final int bottom = rect.y + rect.height < height ? height - (rect.y + rect.height) + topAutoScrollDistance : 0;
        Guard.checkCondition(bottom >= 0);
        final int right = rect.x + rect.width < width ? width - (rect.x + rect.width) + leftAutoScrollDistance : 0;
        Guard.checkCondition(right >= 0);

        return new Insets(top, left, bottom, right);
    }

    /**
     * Called repeatedly while a drag hovers inside the insets, with the pointer in tree
     * coordinates. Each call moves the visible rectangle by at most one step per axis.
     */
    public void autoscroll(Point point) {
        final int insetsHeight = Math.max(2 * getRowHeight(), 20);
        final int topAutoScrollDistance = Math.min(insetsHeight, getHeight() / 3);
        final int leftAutoScrollDistance = Math.min(insetsHeight, getWidth() / 3);
        // One step is half the band and at least 1 pixel; with row height 16 in a 600×300 tree,
        // both bands are 32 and both steps are 16.
        final int scrollUnitsY = Math.max(topAutoScrollDistance / 2, 1);
        final int scrollUnitsX = Math.max(leftAutoScrollDistance / 2, 1);
        // A null result means the tree has no rows, so there is nothing to scroll.
        final Rectangle closestBounds = getClosestRowBounds(point);
        if (closestBounds == null) {
            return;
        }

        final Rectangle visiblePart = getVisibleRect();
        final int x0 = visiblePart.x;
        final int y0 = visiblePart.y;

        // The view scrolls vertically only when the pointer lies within the band at the top or the
        // bottom of the visible area.
        if (point.y < visiblePart.y + topAutoScrollDistance) {
            visiblePart.y -= scrollUnitsY;
        }
        else if (point.y > visiblePart.y + visiblePart.height - topAutoScrollDistance) {
            visiblePart.y += scrollUnitsY;
        }

        // Horizontal scrolling follows the half of the view that holds the pointer, but only by as
        // much as the nearby rows stick out past that visible edge, capped at one step. With
        // visible x = 50 and the rows starting at x = 20, the shift is min(max(30, 0), 16) = 16,
        // giving x = 34. If the rows are fully visible, the shift is 0.
        if (point.x < visiblePart.x + visiblePart.width / 2) {
            visiblePart.x -= Math.min(Math.max(visiblePart.x - closestBounds.x, 0), scrollUnitsX);
        }
        else {
            visiblePart.x += Math.min(Math.max(closestBounds.x + closestBounds.width - visiblePart.x - visiblePart.width, 0), scrollUnitsX);
        }

        // Clamping keeps the rectangle inside the tree; the outer max holds it at 0 when the inner
        // bound turns negative.
        visiblePart.x = Math.max(0, Math.min(getWidth() - visiblePart.width, visiblePart.x));
        visiblePart.y = Math.max(0, Math.min(getHeight() - visiblePart.height, visiblePart.y));

        // The call is skipped when nothing moved, for example at the tree's borders.
        if (visiblePart.x != x0 || visiblePart.y != y0) {
            scrollRectToVisible(visiblePart);
        }
    }

    /**
     * Popup handling runs first so that the clicked row can be selected before the menu opens; the
     * event is still passed on to the normal handling afterwards.
     */
    protected void processMouseEvent(MouseEvent e) {
        if (MouseHelper.isPopupClick(this, e)) {
            handlePopupClick(e);
        }
        super.processMouseEvent(e);
    }

    protected void processKeyEvent(KeyEvent e) {
        if (MouseHelper.isMenuKey(this, e)) {
            showPopupForSelection();
        }
        super.processKeyEvent(e);
    }

    /**
     * Sets the cell renderer; final so that subclasses cannot override it.
     *
     * @param cellRenderer the renderer to install
     */
    public final void setCellRenderer(TreeCellRenderer cellRenderer) {
        super.setCellRenderer(cellRenderer);
    }

    public TreePath getNextMatch(final String prefix, final int startingRow, final Position.Bias bias) {
        // type-ahead search can be switched off
        if (searchDisabled) {
            return null;
        }
        return super.getNextMatch(prefix, startingRow, bias);
    }

    protected void setExpandedState(TreePath path, boolean expanded) {
        // the root cannot be collapsed while root handles are hidden
        if (!expanded && !getShowsRootHandles() && path.getLastPathComponent() == treeModel.getRoot()) {
            return;
        }
        super.setExpandedState(path, expanded);
    }

    /**
     * Asks the renderer component of the row under the mouse for its tool tip. It returns null off
     * any row, when there is no renderer, or when the renderer component is not a JComponent.
     */
    public String getToolTipText(MouseEvent event) {
        if (event != null) {
            Point point = event.getPoint();
            int row = getRowForLocation(point.x, point.y);
            TreeCellRenderer renderer = getCellRenderer();
            if (row != -1 && renderer != null) {
                TreePath path = getPathForRow(row);
                Object value = path.getLastPathComponent();
                // Create a renderer to pass to the tool tip for it to interigate.
                Component rComponent = renderer.getTreeCellRendererComponent(this, value, isRowSelected(row), isExpanded(row), getModel().isLeaf(value), row, true);
                if (rComponent instanceof JComponent) {
                    MouseEvent newEvent;
                    // Sizing the component to the row and shifting the point into the component's
                    // coordinates lets it answer for the spot under the mouse; a row at (40, 80)
                    // and a mouse at (55, 90) give (15, 10).
                    Rectangle pathBounds = getPathBounds(path);
                    ((JComponent)rComponent).setBounds(pathBounds);
                    point.translate(-pathBounds.x, -pathBounds.y);
                    newEvent = new MouseEvent(rComponent, event.getID(), event.getWhen(), event.getModifiers(), point.x, point.y, event.getClickCount(), event.isPopupTrigger());
                    return ((JComponent)rComponent).getToolTipText(newEvent);
                }
            }
        }
        return null;
    }

    public PopupMenuFactory getPopupProvider() {
        return popupProvider;
    }

    public void setPopupProvider(PopupMenuFactory popupProvider) {
        this.popupProvider = popupProvider;
    }

    /**
     * This flag is read only through the static isPopupEnabled; the popup paths in this class do
     * not check it.
     */
    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
    }

    public void setSearchDisabled(boolean searchDisabled) {
        this.searchDisabled = searchDisabled;
    }

    public void setSingleSelection() {
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Expands the node at the given path and its non-leaf descendants.
     * If <code>expand</code> is false, descending stops at nodes with more than one child.
     *
     * @param path   the path upon which to perform the action
     * @param expand whether to descend into nodes with several children
     */
    public void expandOrCollapse(final TreePath path, final boolean expand) {
        // Re-entry guard: the method does nothing while another expansion in this tree is running.
        if (suppressDepth > 0) {
            return;
        }
        // Nodes must be TreeNodeBase, otherwise the cast throws.
        final TreeNodeBase node = (TreeNodeBase)path.getLastPathComponent();
        // The counter is raised inside a try/finally so that it is restored even if expansion
        // throws; a leftover count would block every later call.
        suppressDepth++;
        try {
            expandChildren(node, expand);
        }
        finally {
            suppressDepth--;
        }
    }

    /**
     * Expands node and its non-leaf descendants down to depth levels, counting node as level 1.
     * Depth 1 expands only node, depth 2 also its non-leaf children, and depth 0 or less expands
     * nothing. It does not check the counter and raises it only around each expandPath call.
     */
    public void expandToDepth(final TreeNodeBase node, final int depth) {
        if (depth < 1) {
            return;
        }
        suppressDepth++;
        try {
            expandPath(node.getPath());
        }
        finally {
            suppressDepth--;
        }
        if (depth < 2) {
            return;
        }
        // The child list is cast unchecked to a list of TreeNodeBase; leaf children are skipped
        // because they have nothing to expand.
        for (TreeNodeBase child : (List<TreeNodeBase>)node.getChildList()) {
            if (getModel().isLeaf(child)) {
                continue;
            }
            expandToDepth(child, depth - 1);
        }
    }

    public void bindAction(final ConfirmableAction action) {
        final KeyStroke stroke = action.getAcceleratorKey();
        if (stroke == null) {
            return;
        }
        // Removing the old binding first leaves the stroke mapped to this action alone; the action
        // fires only while the tree has focus.
        unregisterKeyboardAction(stroke);
        registerKeyboardAction(action, stroke, JComponent.WHEN_FOCUSED);
    }

    /**
     * Must be called after construction for the root listener and the expansion handler to take
     * effect; each call adds another TreeExpansionHandler.
     */
    public void setupListeners() {
        final RootedTreeModel adapter = getTreeModelAdapter();
        if (adapter != null) {
            adapter.setRootListener(this);
        }
        addTreeExpansionListener(new TreeExpansionHandler(this));
        // Enables mouse events so that processMouseEvent sees them even when no mouse listener is
        // registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void clearTooltip() {
        setToolTipText("");
    }

    /**
     * Returns the bounds of the row closest to point, or null when the tree has no rows. Before
     * returning, SwingUtils.growToInclude is applied with the row above (only when the point lies
     * above the closest row's bottom edge) and with the row below. autoscroll uses the result to
     * limit horizontal scrolling.
     */
    private Rectangle getClosestRowBounds(Point point) {
        final int row = getClosestRowForLocation(point.x, point.y);
        if (row < 0) {
            return null;
        }
        final Rectangle rowBounds = getPathBounds(getPathForRow(row));
        if (row > 0 && point.y < rowBounds.y + rowBounds.height) {
            final Rectangle aboveBounds = getPathBounds(getPathForRow(row - 1));
            SwingUtils.growToInclude(aboveBounds, rowBounds);
        }
        if (row + 1 < getRowCount()) {
            final Rectangle belowBounds = getPathBounds(getPathForRow(row + 1));
            SwingUtils.growToInclude(belowBounds, rowBounds);
        }
        return rowBounds;
    }

    private RootedTreeModel getTreeModelAdapter() {
        final TreeModel model = getModel();
        return model instanceof RootedTreeModel ? (RootedTreeModel)model : null;
    }

    /**
     * Expands node, then recurses into its non-leaf children. With expand false it stops at any
     * node with two or more children, so only single-child chains are followed: for a → b → {c,
     * d}, a and b are expanded but c and d are not.
     */
    private void expandChildren(TreeNodeBase node, final boolean expand) {
        expandPath(node.getPath());
        final TreeModel model = getModel();
        final int count = model.getChildCount(node);
        if (count == 0) {
            return;
        }
        if (!expand && count > 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            final TreeNodeBase child = (TreeNodeBase)model.getChild(node, i);
            if (model.isLeaf(child)) {
                continue;
            }
            expandChildren(child, expand);
        }
    }

    /**
     * Takes focus and shows the popup at the click point. Unless Shift is held (or Ctrl too when
     * Platform.isMac() is false), it first makes sure the clicked row is selected.
     */
    private void handlePopupClick(final MouseEvent event) {
        requestFocusInWindow();
        final int modifierMask = Platform.isMac() ? InputEvent.SHIFT_MASK : InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK;
        if ((event.getModifiers() & modifierMask) == 0) {
            int row = getRowForLocation(event.getX(), event.getY());
            boolean match = false;
            final int[] selected = getSelectionRows();
            if (selected != null) {
                // A click outside any row gives -1, which matches no selected row, so the replay
                // below still runs.
                for (int s : selected) {
                    if (row == s) {
                        match = true;
                        break;
                    }
                }
            }
            if (!match) {
                // select the clicked row before showing the popup
                super.processMouseEvent(MouseHelper.withId(this, event, MouseEvent.MOUSE_PRESSED));
                super.processMouseEvent(MouseHelper.withId(this, event, MouseEvent.MOUSE_RELEASED));
                super.processMouseEvent(MouseHelper.withId(this, event, MouseEvent.MOUSE_CLICKED));
            }
        }
        // The event is consumed only when a menu was actually shown.
        if (showPopup(new Rectangle(event.getX(), event.getY(), 1, 1))) {
            event.consume();
        }
    }

    private void showPopupForSelection() {
        // No popup opens unless TreeSelections.getSingleSelected yields a node.
        final TreeNodeBase node = TreeSelections.getSingleSelected(this);
        if (node == null) {
            return;
        }
        showPopup(getPathBounds(node.getPath()));
    }

    /**
     * Shows the factory's menu at the top-left of bounds and returns true. It returns false when
     * there is no factory, when the factory returns no menu, or when bounds lies outside the
     * visible area. The factory is asked before the visibility test, so it runs even when nothing
     * is then shown.
     */
    private boolean showPopup(final Rectangle bounds) {
        if (popupProvider == null) {
            return false;
        }
        final JPopupMenu menu = popupProvider.createPopupMenu(this);
        if (menu == null) {
            return false;
        }
        if (!getVisibleRect().intersects(bounds)) {
            return false;
        }
        menu.show(this, bounds.x, bounds.y);
        return true;
    }

    static boolean isPopupEnabled(AutoscrollTree dtv) {
        return dtv.popupEnabled;
    }
}
