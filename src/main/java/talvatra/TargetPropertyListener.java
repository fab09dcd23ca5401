/*
 * Property change listener bound to one target object that forwards each event's name and values
 * to onPropertyChanged. Any Throwable from the subclass is logged instead of being thrown.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class TargetPropertyListener implements PropertyChangeListener {
    private final Object target;

    protected abstract void onPropertyChanged(String property, Object oldValue, Object newValue);

    public TargetPropertyListener(Object target) {
        this.target = target;
    }

    final Object getTarget() {
        return target;
    }

    /**
     * Catching Throwable, errors included, stops failures in onPropertyChanged from propagating
     * back into the code that fired the event.
     */
    public final void propertyChange(PropertyChangeEvent event) {
        try {
            onPropertyChanged(event.getPropertyName(), event.getOldValue(), event.getNewValue());
        } catch (Throwable t) {
            Guard.logException(t);
        }
    }

}
