/*
 * Closes the owner's type-ahead popup on any property change that finds the owner's component
 * disabled; while the component is enabled, events are ignored.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EnabledStateListener implements PropertyChangeListener {
  final TypeAheadSupport owner;

  EnabledStateListener(TypeAheadSupport owner) {
    this.owner = owner;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    if (!TypeAheadSupport.getComponent(owner).isEnabled()) {
      TypeAheadSupport.closePopupOf(owner);
    }
  }
}
