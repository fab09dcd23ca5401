/*
 * A collapsible panel item that acts as one radio choice among the groups held by a
 * FocusGroupManager. create builds an Event2 group from the label and state sets, registers it
 * with the manager and subscribes the item as a listener. After that, each handle call marks the
 * item selected only when the newly focused group is its own. isSelected asks the manager each
 * time instead of reading a stored flag.
 */
package talvatra;

import java.util.Set;

import javax.swing.JComponent;

public class ExclusiveSelectionItem extends CollapsiblePanel implements Listener
{

    private final Event2 group;

    private final FocusGroupManager selection;

    public static ExclusiveSelectionItem create(final String name,
                                                final JComponent lightIcon,
                                                final JComponent darkIcon,
                                                final Set inactiveStates,
                                                final Set activeStates,
                                                final FlatItemList radioGroup,
                                                final String label,
                                                final FocusGroupManager group)
    {
        Event2 listGroup = new Event2(label, inactiveStates, activeStates);
        ExclusiveSelectionItem item = new ExclusiveSelectionItem(name, lightIcon, darkIcon, radioGroup, listGroup, group);
        group.register(listGroup);
        group.addListener(item);

        // Without this initial sync, the item would stay unselected while its group is already
        // focused, until the next handle call.
        item.setSelectedState(group.getFocusedGroup() == listGroup);
        return item;
    }

    private ExclusiveSelectionItem(final String name,
                                   final JComponent lightIcon,
                                   final JComponent darkIcon,
                                   final FlatItemList radioGroup,
                                   final Event2 group,
                                   final FocusGroupManager selection)
    {
        super(name, lightIcon, darkIcon, radioGroup);
        this.group = group;
        this.selection = selection;
    }

    public void handle(Event2 newGroup)
    {
        setSelectedState(newGroup == group);
    }

    public boolean isSelected()
    {
        return selection.getFocusedGroup() == group;
    }
}
