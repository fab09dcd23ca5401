package talvatra;

import java.util.Iterator;

import javax.swing.KeyStroke;

/**
 * For each selected item, restores the key stroke stored in that item's properties under its
 * target id.
 */
class ResetKeyStrokesAction extends BaseVisitor
{
    final ReferenceOwner owner;

    ResetKeyStrokesAction(ReferenceOwner owner, TreeNode tree)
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

            ActionId id = item.getTarget();
            KeyStroke keyStroke = (KeyStroke)item.getProperties().get(id);
            item.setKeyStroke(keyStroke);
        }
        // The command set is refreshed once, after all items have been updated.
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
