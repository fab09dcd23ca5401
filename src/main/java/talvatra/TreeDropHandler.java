/*
 * Governs drag and drop within the revision tree. It checks whether paths and lists may be dropped
 * at a target, then hands the dropped node objects to ResultRefresher. Tree paths are resolved to
 * TreeNode2 through ValueWrapper user objects, and anything else counts as not droppable. A drop
 * is allowed only within the same root tree as the dragged nodes. create returns null when the
 * license is invalid.
 */
package talvatra;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

final class TreeDropHandler implements TreePathFilter, SizedCollection, TreeDropListener
{
    private final RevisionPanelController context;

    public static TreeDropHandler create( RevisionPanelController context )
    {
        if ( !License.getCurrent().isValid() )
        {
            return null;
        }
        return new TreeDropHandler( context );
    }

    private TreeDropHandler( RevisionPanelController context )
    {
        this.context = Guard.requireNonNull( context );
    }

    public boolean accept( TreePath path )
    {
        // Paths whose last component is not a wrapped TreeNode2 are rejected.
        final TreeNode2 node = nodeOf( path );
        if ( node == null )
        {
            return false;
        }
        if ( node.getParent() == null )
        {
            //drop in root node not allowed
            return false;
        }
        return true;
    }

    public int size()
    {
        // Always reports zero elements.
        return 0;
    }

    /**
     * Accepts only lists made up entirely of RevisionRequest items. An empty list passes.
     */
    public boolean accepts( List list )
    {
        for (final Object o : list) {
            if (!(o instanceof RevisionRequest)) {
                return false;
            }
        }

        return true;
    }

    public boolean canDropPath( TreePath pathToDrag, TreePath pathToDrop, boolean dropAfter )
    {
        // The drop target is resolved first, so an unusable target fails without checking the
        // dragged path.
        final TreeNode2 dropNode = nodeOf( pathToDrop );
        if ( dropNode == null )
        {
            return false;
        }
        final TreeNode2 dragNode = nodeOf( pathToDrag );
        // The dragged path, unlike the target, must resolve to a node.
        Guard.requireNonNull( dragNode );

        final TreeNode2 dragRoot = findRootParent( dragNode );
        final TreeNode2 dropRoot = findRootParent( dropNode );
        // Roots are compared by identity, so dragging between separate top-level trees is refused.
        if ( dropRoot != dragRoot )
        {
            return false;
        }
        return true;
    }

    /**
     * Every selected item must be a RevisionRequest from the same root tree as the target and must
     * not be the target node. An empty selection is allowed.
     */
    public boolean canDropList( List selectedNodes, TreePath pathToDrop, boolean dropAfter )
    {
        final TreeNode2 dropNode = nodeOf( pathToDrop );
        if ( dropNode == null )
        {
            return false;
        }
        final TreeNode2 dropRoot = findRootParent( dropNode );
        for (final Object selectedNode : selectedNodes) {
            if (!(selectedNode instanceof RevisionRequest)) {
                return false;
            }
            final RevisionRequest node = (RevisionRequest) selectedNode;
            if (node.getTreeNode() == dropNode) {
                // cannot drop onto dragged node.
                return false;
            }

            final TreeNode2 dragRoot = findRootParent( node.getTreeNode() );
            if ( dragRoot != dropRoot )
            {
                return false;
            }
        }
        return true;
    }

    public void dropItems( TreePath pathToDrag, List selectedNodes, TreePath pathToDrop, boolean dropAfter, Point p )
    {
        // The target must be present, because its node model receives the dropped objects.
        Guard.requireNonNull( pathToDrop );

        final List newNodes = collectNodes( pathToDrag, selectedNodes );
        final TreeNode2 target = nodeOf( pathToDrop );
        // Inverts dropAfter before passing it to ResultRefresher. A drop before the target sends
        // true.
        ResultRefresher.refreshAll( newNodes, target.getNodeModel(), !dropAfter, context.getWorkspace().getUserOptions(), context );
    }

    /**
     * A single dragged path takes precedence. The selection list is used only when no path was
     * dragged, and every item in it must be a RevisionRequest.
     */
    private List collectNodes( TreePath pathToDrag, List selectedNodes )
    {
        final List newNodes = new ArrayList();

        if ( pathToDrag != null )
        {
            final TreeNode2 node = nodeOf( pathToDrag );
            Guard.requireNonNull( node );
            newNodes.add( node.getNodeObject() );
        }
        else
        {
            Guard.requireNonNull( selectedNodes );
            for (final Object selectedNode : selectedNodes) {
                final Object o = selectedNode;
                Guard.checkCondition(o instanceof RevisionRequest);

                final RevisionRequest node = (RevisionRequest) o;
                newNodes.add(node.getNodeObject());
            }
        }

        return newNodes;
    }

    /**
     * Walks parent links recursively to the node with no parent, so recursion depth equals tree
     * depth.
     */
    private TreeNode2 findRootParent( TreeNode2 node )
    {
        final TreeNode2 parent = node.getParent();
        if ( parent == null )
        {
            return node;
        }
        else
        {
            return findRootParent( parent );
        }
    }

    private static TreeNode2 nodeOf( TreePath path )
    {
        // Returns null instead of throwing for components that are not ValueWrapper or that wrap
        // something other than TreeNode2.
        final Object pathComponent = path.getLastPathComponent();
        if ( !( pathComponent instanceof ValueWrapper ))
        {
            return null;
        }
        final ValueWrapper node = (ValueWrapper) pathComponent;
        final Object o = node.getUserObject();
        if ( !( o instanceof TreeNode2 ))
        {
            return null;
        }
        return (TreeNode2) o;
    }
}
