package talvatra;

import javax.swing.Icon;

abstract class IconNode extends AbstractTreeNode
{
    public abstract Icon getIcon();

    public abstract String getTitle();

    protected IconNode()
    {
    }

    /*------------------------------------------------------------------------
    ** Tree
    */

    protected final TreeModel getTreeModel()
    {
        // A node without a parent has no tree model and returns null.
        AbstractTreeNode parent = (AbstractTreeNode) getParent();
        if (parent == null) {
            return null;
        }
        return parent.getTreeModel();
    }
}
