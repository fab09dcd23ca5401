package talvatra;

import java.util.Iterator;

/**
 * Removes the key stroke from every selected item, then refreshes the command set once.
 */
class ClearKeyStrokesAction extends BaseVisitor
{
    final ReferenceOwner owner;

    ClearKeyStrokesAction(ReferenceOwner owner, TreeNode tree)
    {
        super(tree);
        this.owner = owner;
    }

    protected boolean isEnabledFor(TreeNode tree)
    {
        // Enabled whenever at least one item is selected.
        return tree.getSelectedItems().size() >= 1;
    }

    protected void applyToSelection(TreeNode tree)
    {
        Iterator<ReferenceItem> iter = tree.getSelectedItems().iterator();
        while (iter.hasNext())
        {
            ReferenceItem item = iter.next();
            item.setKeyStroke(null);
        }
        ReferenceOwner.getCommands(owner).refresh();
    }

    protected void performAction(ChangeBase target)
    {
        applyToSelection((TreeNode)target);
    }

    protected boolean isEnabled(ChangeBase target)
    {
        return isEnabledFor((TreeNode)target);
    }
}
