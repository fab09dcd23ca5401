/*
 * Base class for Swing actions that run through a shared gate. actionPerformed skips disabled
 * actions and toggles selectable ones. It then logs the call, asks an optional static
 * ActionPredicate whether to proceed, and calls the subclass's run. Exceptions from run are caught
 * and passed to Guard.logException. The accessors keep name, icon, description, accelerator and
 * selection state as properties of this action through ActionProperties.
 */
package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Command to be performed on a user command.
 */
public abstract class ConfirmableAction extends AbstractAction {

    /**
     * Shared by all instances; when it is null, no preconfirmation happens and every enabled
     * action goes straight to run.
     */
    private static ActionPredicate listener;
    /**
     * Level at which every perform message is logged; it is shared by all actions and changed by
     * setLogLevel.
     */
    private static LogLevel2 logger = LogLevel2.DEBUG;

    /**
     * Set only while actionPerformed runs, so run can read the event through getCurrentEvent; it
     * is null at all other times.
     */
    private transient ActionEvent currentEvent;

    public abstract void run();

    /**
     * Define the log level of this static class.
     *
     * @param newLogger new log level
     */
    public static void setLogLevel(LogLevel2 newLogger) {
        ConfirmableAction.logger = newLogger;
    }

    public final void actionPerformed(ActionEvent evt) {
        if (!isEnabled()) {
            return;
        }

        this.currentEvent = evt;

        // For a selectable action: toggle selection
        if (isSelectable()) {
            // The toggle happens before the listener is asked, so an action the listener rejects
            // still keeps its new selection state.
            setSelectedState(!isSelectedState());
        }

        try {
            logger.log(LoggerFactory2.getLogger("q.action"), "Perform '" + getName() + (getShortDescription()!=null?"/"+getShortDescription():"") + "'.");

            // Notify listener as preconfirmation
            if (listener != null && !listener.matches(this, evt)) {
                return;
            }

            run();
        } catch (Exception ex) {
            Guard.logException(ex);
        } finally {
            // Cleared in finally, so the event is not kept after a normal return, a rejected call
            // or an exception.
            this.currentEvent = null;
        }
    }

    /**
     * Nonstatic implementation of {@link ActionUtils#getAcceleratorKey(javax.swing.Action)}.
     *
     * @return key stroke or null
     * @see ActionUtils#getAcceleratorKey(Action)
     */
    public final KeyStroke getAcceleratorKey() {
        return ActionProperties.getAcceleratorKey((Action)this);
    }

    /**
     * Nonstatic implementation of {@link ActionUtils#setAcceleratorKey(javax.swing.Action, KeyStroke)}
     *
     * @param key may be null
     */
    public final void setAcceleratorKey(KeyStroke key) {
        final KeyStroke oldKey = getAcceleratorKey();
        // Skips the write when key equals the current accelerator, including the case where both
        // are null.
        if (CompareUtils.equalsNullSafe(key, oldKey)) {
            return;
        }
        ActionProperties.setAcceleratorKey(this, key);
    }

    public final boolean isSelectable() {
        return ActionProperties.isSelectable(this);
    }

    public final void setSelectable(boolean value) {
        ActionProperties.setSelectable(this, value);
    }

    public final boolean isSelected() {
        return ActionProperties.isSelected(this);
    }

    public final void setSelected(boolean value) {
        ActionProperties.setSelected(this, value);
    }

    /**
     * isSelectedState and setSelectedState throw IllegalStateException for non-selectable actions,
     * while isSelected and setSelected do no such check.
     */
    public final boolean isSelectedState() {
        if (!isSelectable()) {
            throw new IllegalStateException("Action is not selectable");
        }

        // The toggled state is the action's "Selected" value, which its menu items and buttons show.
        return ActionProperties.isSelected(this);
    }

    public final void setSelectedState(boolean value) {
        if (!isSelectable()) {
            throw new IllegalStateException("Action is not selectable");
        }

        ActionProperties.setSelected(this, value);
    }

    public final Icon getIcon() {
        return ActionProperties.getSmallIcon(this);
    }

    public final void setIcon(Icon icon) {
        ActionProperties.setSmallIcon(this, icon);
    }

    public final String getName() {
        return ActionProperties.getName(this);
    }

    public final void setName(String name) {
        ActionProperties.setName(this, name);
    }

    public final String getShortDescription() {
        return ActionProperties.getShortDescription(this);
    }

    public final void setShortDescription(String shortDescription) {
        ActionProperties.setShortDescription(this, shortDescription);
    }

    protected final ActionEvent getCurrentEvent() {
        return this.currentEvent;
    }

    public final ActionId getMenuItemBuilder() {
        return ActionProperties.getItemId(this);
    }

    public final void setMenuItemBuilder(ActionId menuItemBuilder) {
        ActionProperties.setItemId(this, menuItemBuilder);
    }

}
