/*
 * Turns every property change, whatever its source or values, into one signal call on the shared
 * SignalFlag.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PropertyRefresher implements PropertyChangeListener {

    final SignalFlag updateState;

    PropertyRefresher(SignalFlag UpdateSignals) {
        updateState = UpdateSignals;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        updateState.signal();
    }
}
