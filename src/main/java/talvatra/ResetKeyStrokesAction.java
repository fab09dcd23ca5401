/*
 * Action that sets each selected item's key stroke back to the value stored in that item's
 * properties under the item's own action id. It then refreshes the owner's command view while
 * keeping the selection. It is enabled while at least one item is selected.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.KeyStroke;

class ResetKeyStrokesAction extends BaseComponent
{
    final ReferenceOwner owner;

    ResetKeyStrokesAction(ReferenceOwner owner, TableSelectionTracker tree)
    {
        super(tree);
        this.owner = owner;
    }

    protected boolean isEnabledFor(TableSelectionTracker tree)
    {
        return tree.getSelectedItems().size() >= 1;
    }

    protected void applyToSelection(TableSelectionTracker tree)
    {
        Iterator<ReferenceItem> iter = tree.getSelectedItems().iterator();
        while (iter.hasNext())
        {
            ReferenceItem item = iter.next();

            ActionId id = item.getTarget();
            // The stored value must be a KeyStroke; anything else fails the cast.
            KeyStroke keyStroke = (KeyStroke)item.getProperties().get(id);
            item.setKeyStroke(keyStroke);
        }
        // The refresh happens once, after every selected item has been reset.
        ReferenceOwner.getCommands(owner).refreshKeepingSelection();
    }

    /**
     * The ChangeBase overloads cast the target to TableSelectionTracker and forward to the typed
     * versions.
     */
    protected void perform(ChangeBase target)
    {
        applyToSelection((TableSelectionTracker)target);
    }

    protected boolean isEnabledFor(ChangeBase target)
    {
        return isEnabledFor((TableSelectionTracker)target);
    }
}
