/*
 * Binds an AbstractAction's properties to a JMenuItem. updateFromAction runs the base update, then
 * pushes the accelerator and short description through onPropertyChanged. That method sets the
 * menu accelerator, stores the description as a client property, and hands every other property to
 * the base class. A normalized key stroke that differs from the given one is scheduled onto the
 * event queue through KeyStrokeInstaller, and moveBinding relocates a doClick binding within an
 * InputMap chain.
 */
package talvatra;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class MenuItemAction extends ButtonActionBinding {

    private MenuItemAction(JMenuItem menuItem) {
        super(menuItem);
    }

    public JMenuItem getMenuItem() {
        return (JMenuItem) getButton();
    }

    public void updateFromAction(AbstractAction action) {
        super.updateFromAction(action);

        final String text = ActionProperties.getName(action);
        final String toolTip = ActionProperties.getShortDescription(action);
        // Old values are passed as null; the two cases handled here read only the new value.
        onPropertyChanged("AcceleratorKey", null, ActionProperties.getAcceleratorKey(action));
        onPropertyChanged("ShortDescription", null, toolTip);

        //check correct naming of short and long descriptions of actions
        if (!DebugDump.isNotDebugMode()) {
            // equalsNullSafe treats two nulls as equal, so a missing name and a missing tooltip
            // give the same-name warning rather than the missing-tooltip one.
            if (CompareUtils.equalsNullSafe((Object) text, (Object) toolTip)) {
                ActionComponents.getActionsBundle().warn("action '" + DebugDump.dump(action)
                        + "': same name and tooltip ('" + text + "')");
            } else if (toolTip != "") {
                if (toolTip == null) {
                    ActionComponents.getActionsBundle().warn("no tooltip specified for '"
                            + DebugDump.dump(action) + "' ('" + text + "')");
                } else if (!toolTip.endsWith(".")) {
                    ActionComponents.getActionsBundle().warn("tooltip for '"
                            + DebugDump.dump(action) + "' ('" + text + "') does not end with period");
                }
            }
        }
    }

    protected void onPropertyChanged(String propertyName, Object oldValue, Object newValue) {
        final JMenuItem menuItem = getMenuItem();
        if (propertyName.equals("AcceleratorKey")) {
            final KeyStroke keyStroke = (KeyStroke) newValue;
            menuItem.setAccelerator(keyStroke);

            final KeyStroke newKeyStroke = KeyStrokeText.normalize(keyStroke);
            // Reference comparison: when normalize returns the same instance, there is nothing
            // more to do.
            if (keyStroke != newKeyStroke) {
                SwingUtilities.invokeLater(new KeyStrokeInstaller(this, menuItem, keyStroke, newKeyStroke));
            }
        } else if (propertyName.equals("ShortDescription")) {
            menuItem.putClientProperty("ShortDescription", newValue);
        } else {
            super.onPropertyChanged(propertyName, oldValue, newValue);
        }
    }

    /**
     * Moves a doClick binding from one key stroke to another, trying the parent maps first.
     */
    private boolean moveBinding(final InputMap inputMap, final KeyStroke from, final KeyStroke to) {
        final InputMap parent = inputMap.getParent();

        // Parent maps are tried first, and this map is changed only when none of them holds a
        // doClick binding for the key.
        if (parent != null) {
            if (moveBinding(parent, from, to)) {
                return true;
            }
        }

        Object obj = inputMap.get(from);
        // Only a doClick binding is moved; any other action bound to the key stays in place and
        // false is returned.
        if (!"doClick".equals(obj)) {
            return false;
        }
        inputMap.remove(from);
        inputMap.put(to, obj);
        return true;
    }

    MenuItemAction(final JMenuItem x0, final EmptyMarker2 x1) {
        this(x0);
    }

    static boolean moveBindingOf(final MenuItemAction action, final InputMap inputMap, final KeyStroke from, final KeyStroke to) {
        return action.moveBinding(inputMap, from, to);
    }
}
