package talvatra;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

/**
 * A FocusGroupManager keeps track of which of several registered component groups has
 * the focus and notifies its listeners about changes.
 */
public final class FocusGroupManager implements FocusListener, PropertyChangeListener {

    private static final Logger2 LOG = LoggerFactory2.getLogger("q.multicomponent.focus");

    private final List listeners;
    private final Map componentToGroup;
    /**
     * May name a group whose components are all disabled; getFocusedGroup hides such a group.
     */
    private Event2 focusedGroup;

    /**
     * Constructs a FocusGroupManager.
     */
    public FocusGroupManager() {
        listeners = new ArrayList();
        componentToGroup = new HashMap();
    }

    public void focusGained(FocusEvent e) {
        Component component = e.getComponent();
        // Focus reaching a disabled component is ignored.
        if (!component.isEnabled()) {
            return;
        }

        Event2 gaining = (Event2) componentToGroup.get(component);
        // The opposite component may be unregistered or null; then losing is null and only appears
        // in the log.
        Event2 losing = (Event2) componentToGroup.get(e.getOppositeComponent());

        if (LOG.isDebugEnabled()) {
            LOG.debug("Component " + gaining + " gained focus from " + losing);
        }

        changeFocus(gaining);
    }

    public void focusLost(FocusEvent e) {
        Event2 losing = (Event2) componentToGroup.get(e.getComponent());
        Event2 gaining = (Event2) componentToGroup.get(e.getOppositeComponent());

        if (e.isTemporary()) {
            // in case temporary focus lost now is not important
            return;
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Component " + losing + " lost focus to " + gaining);
        }

        // Passes the losing group, so a permanent focus loss leaves the group that lost focus
        // recorded as focused, not the one gaining it.
        changeFocus(losing);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Event2 group = (Event2) componentToGroup.get(evt.getSource());
        // Only enabled changes of the focused group matter; other groups stay silent.
        if (group == null || focusedGroup != group) {
            return;
        }

        if (!evt.getPropertyName().equals("enabled")) {
            return;
        }

        // Any value other than Boolean.TRUE counts as disabled, and listeners then receive null.
        boolean enabled = CompareUtils.equalsNullSafe(evt.getNewValue(), Boolean.TRUE);
        if (enabled && !hasFocusedComponent(group)) {
            requestFocus(group);
        }

        fireFocusChanged(enabled ? group : null);
    }

    /**
     * Returns the focused group if it has at least one enabled component.
     * 
     * @return The focused group or null in case there is no focused group or none of
     * its components is enabled.
     */
    public Event2 getFocusedGroup() {
        if (focusedGroup == null) {
            return null;
        } else if (hasEnabledComponent(focusedGroup)) {
            return focusedGroup;
        } else {
            return null;
        }
    }

    /**
     * Sets the focus to the specified group.
     * 
     * @param group The group to set the focus to.
     */
    public void requestFocus(Event2 group) {
        // Set before focus is requested, so the focusGained that follows finds nothing changed and
        // notifies no one.
        focusedGroup = group;

        for (Iterator i = group.getComponents().iterator(); i.hasNext();) {
            JComponent component = (JComponent) i.next();
            if (component.isEnabled()) {
                component.requestFocusInWindow();
                break;
            }
        }
    }

    /**
     * Registers a group: its components are watched for changes of their enabled state,
     * its focus components for focus changes. The first registered group becomes the
     * focused group.
     * 
     * @param group The group to register. Must not have been registered
     * already.
     */
    public void register(Event2 group) {
        // Throws if the group already maps a focus component. A group with no focus components can
        // therefore be registered twice.
        Guard.checkCondition(!componentToGroup.containsValue(group));

        // Enabled state is watched on all components, but focus only on the focus components. Only
        // the latter are put in the map that propertyChange looks up.
        for (JComponent component : (Set<JComponent>) group.getComponents()) {
            component.addPropertyChangeListener(this);
        }

        for (Iterator i = group.getFocusComponents().iterator(); i.hasNext();) {
            JComponent component = (JComponent) i.next();
            componentToGroup.put(component, group);
            component.addFocusListener(this);
        }

        if (focusedGroup == null) {
            focusedGroup = group;
        }
    }

    /**
     * Adds a listener for any changes of the focus. The listener receives null
     * in case there is no focused group.
     * 
     * @param listener The listener to add to the listener list.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void changeFocus(Event2 group) {
        if (focusedGroup == group) {
            return;
        }

        focusedGroup = group;
        // An all-disabled group becomes focused, but listeners are told null.
        fireFocusChanged(group != null && hasEnabledComponent(group) ? group : null);
    }

    private void fireFocusChanged(Event2 group) {
        for (Listener listener : (List<Listener>) listeners) {
            listener.handle(group);
        }
    }

    private static boolean hasEnabledComponent(Event2 group) {
        for (JComponent component : (Set<JComponent>) group.getComponents()) {
            if (component.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasFocusedComponent(Event2 group) {
        for (Iterator i = group.getComponents().iterator(); i.hasNext();) {
            Component component = (JComponent) i.next();
            if (component.isEnabled() && component.hasFocus()) {
                return true;
            }
        }
        return false;
    }
}
