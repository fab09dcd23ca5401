/*
 * Action that removes the key stroke from each selected ReferenceItem and then refreshes the
 * owner's command view while keeping the selection. It is enabled while at least one item is
 * selected.
 */
package talvatra;

import java.util.Iterator;

class ClearKeyStrokesAction extends BaseComponent
{
    final ReferenceOwner owner;

    ClearKeyStrokesAction(ReferenceOwner owner, TableSelectionTracker tree)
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
            item.setKeyStroke(null);
        }
        // The refresh runs once, after the loop, so all the cleared strokes appear together.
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
