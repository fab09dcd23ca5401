/*
 * Static helpers for a tree of ValueWrapper nodes. They find the node or parent of an object by
 * identity. They find the item whose own items, or several child branches, contain members of a
 * set, and select that node, optionally also selecting the matching objects in the table and
 * moving focus. They also build the Directories and Files panes from a node's scroll panes.
 */
package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public final class TreeNavigation
{
    public static Object getSelectedObject(FlagChange swingNode)
    {
        ValueWrapper wrapper = (ValueWrapper) TreeSelections.getSingleSelected(swingNode.getTree());
        // Null when getSingleSelected gives no node.
        return (wrapper != null) ? wrapper.getValue() : null;
    }

    public static ValueWrapper findNodeFor(AutoscrollTree tree, Object object)
    {
        Object root = tree.getModel().getRoot();
        if (!(root instanceof ValueWrapper))
        {
            return null;
        }

        // Returns null when the model's root is not a ValueWrapper or when no node wraps the
        // object.
        return findNode((ValueWrapper) root, object);
    }

    /**
     * Returns the direct parent of lookup, searching depth-first and comparing by identity. For
     * item R with child A whose child is B, looking up B returns A; an absent object gives null.
     */
    public static Object findPath(Object item, Object lookup, ObjectListProvider provider)
    {
        Iterator children = provider.listFor(item).iterator();
        while (children.hasNext())
        {
            Object child = children.next();

            // direct match?
            if (child == lookup)
            {
                return item;
            }

            // deeper match?
            Object result = findPath(child, lookup, provider);
            if (result != null)
            {
                return result;
            }
        }

        return null;
    }

    /**
     * The item itself is returned as soon as one of its own items is in the set. Otherwise the
     * children are searched: if only one child subtree matches, its result is passed up, and if
     * two children give different results, the item is returned. For R with children A holding x
     * and B holding y, set {x} gives A and set {x, y} gives R. No match anywhere gives null.
     */
    public static Object findCommonAncestor(Object item, Set set, ObjectListProvider provider, ItemProvider2 wrapper)
    {
        Iterator items = wrapper.getItems(item).iterator();
        while (items.hasNext())
        {
            Object changeItem = items.next();

            if (set.contains(changeItem))
            {
                return item;
            }
        }

        Object result = null;

        Iterator children = provider.listFor(item).iterator();
        while (children.hasNext())
        {
            Object child = children.next();
            Object childResult = findCommonAncestor(child, set, provider, wrapper);
            if (childResult == null)
            {
                continue;
            }

            if (result == null)
            {
                result = childResult;
            }
            else
            {
                if (result != childResult)
                {
                    // multiple matches
                    return item;
                }
            }
        }

        return result;
    }

    public static void selectCommon(Object item, Set set, FlagChange swingNode, ObjectListProvider provider, ItemProvider2 wrapper, boolean focus)
    {
        Object match = findCommonAncestor(item, set, provider, wrapper);
        if (match == null)
        {
            return;
        }

        // Stops quietly when the match has no node in the displayed tree.
        ValueWrapper model = findNodeFor(swingNode.getTree(), match);
        if (model == null)
        {
            return;
        }

        TreeSelections.setSelected(swingNode.getTree(), model);

        if (focus)
        {
            swingNode.getTree().requestFocusInWindow();
        }
    }

    public static void selectCommonAndSync(Object item, Set set, FlagChange node, ObjectListProvider provider, ItemProvider2 wrapper, boolean focus)
    {
        Object result = findCommonAncestor(item, set, provider, wrapper);
        if (result == null)
        {
            return;
        }

        ValueWrapper swingNode = findNodeFor(node.getTree(), result);
        if (swingNode == null)
        {
            return;
        }

        ValueWrapper current = (ValueWrapper) TreeSelections.getSingleSelected(node.getTree());

        // A selection that is the target node or one of its ancestors is kept; otherwise the
        // target node is selected.
        if ((current == null) || !current.getTreePath().isDescendant(swingNode.getTreePath()))
        {
            TreeSelections.setSelected(node.getTree(), swingNode);
        }

        // The set's objects are then selected in the table and scrolled into view. Focus goes to
        // the table here, while selectCommon focuses the tree.
        Selections.selectObjectsAndScroll(node.getModel().getOwner(), set);

        if (focus)
        {
            node.getTable().requestFocusInWindow();
        }
    }

    public static ExclusiveSelectionItem createDirectoriesPane(FlagChange node, FlatItemList panel,
                                                         JComponent panelComponent,
                                                         FocusGroupManager focusGroupManager)
    {
        return ExclusiveSelectionItem.create("Directories", panelComponent,
                                        node.getTreeScrollPane(),
                                        Collections.singleton(node.getTree()),
                                        Collections.EMPTY_SET, panel,
                                        "tree", focusGroupManager);
    }

    public static ExclusiveSelectionItem createFilesPane(FlagChange node, FlatItemList panel,
                                                   JComponent panelComponent,
                                                   FocusGroupManager focusGroupManager)
    {
        JScrollPane scrollPane = node.getTableScrollPane();

        // Simple scroll mode makes the viewport repaint its whole contents on each scroll instead
        // of copying pixels.
        scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

        return ExclusiveSelectionItem.create("Files", panelComponent, scrollPane,
                                        Collections.singleton(node.getTable()),
                                        Collections.singleton(node.getFilterPanel()), panel,
                                        "table", focusGroupManager);
    }

    private static ValueWrapper findNode(ValueWrapper swingNode, Object object)
    {
        // Identity, not equals, decides the match, and a node is checked before its children, so
        // the first match in pre-order is returned.
        if (swingNode.getValue() == object)
        {
            return swingNode;
        }

        Iterator children = swingNode.getChildren().iterator();
        while (children.hasNext())
        {
            ValueWrapper childNode = (ValueWrapper) children.next();
            ValueWrapper result = findNode(childNode, object);
            if (result != null)
            {
                return result;
            }
        }

        return null;
    }
}
