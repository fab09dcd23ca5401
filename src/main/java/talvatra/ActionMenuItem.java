/*
 * Mirrors an AbstractAction onto a wrapped JMenuItem and also carries the action's small icon
 * across. updateFromAction sends the icon through onPropertyChanged, so the first sync and later
 * "SmallIcon" change events both set the icon on the same path.
 */
package talvatra;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public final class ActionMenuItem extends MenuItemAction {
    private ActionMenuItem(final JMenuItem menuItem) {
        super(menuItem, null);
    }

    public void updateFromAction(final AbstractAction action) {
        super.updateFromAction(action);
        onPropertyChanged("SmallIcon", null, ActionProperties.getSmallIcon(action));
    }

    protected void onPropertyChanged(final String propertyName, final Object oldValue, final Object newValue) {
        JMenuItem menu = getMenuItem();

        if (propertyName.equals("SmallIcon")) {
            menu.setIcon((Icon) newValue);
        } else {
            // Any property other than "SmallIcon" goes to the superclass handler.
            super.onPropertyChanged(propertyName, oldValue, newValue);
        }
    }

    ActionMenuItem(final JMenuItem x0, final EmptyMarker2 x1) {
        this(x0);
    }
}
