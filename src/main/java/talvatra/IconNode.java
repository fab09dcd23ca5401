/*
 * Abstract tree node that exposes an icon and a title and finds its tree model through its parent.
 */
package talvatra;

import javax.swing.Icon;

abstract class IconNode extends EventTreeNode
{
    public abstract Icon getIcon();

    public abstract String getTitle();

    protected IconNode()
    {
    }

    /*------------------------------------------------------------------------
    ** Tree
    */

    protected final RootedTreeModel getTreeModel()
    {
        EventTreeNode parent = (EventTreeNode) getParent();
        // A detached node has no model.
        if (parent == null) {
            return null;
        }
        return parent.getTreeModel();
    }
}
