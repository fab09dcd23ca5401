/*
 * Calls the selector's refresh only on SELECTED item events; DESELECTED events are ignored.
 */
package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class StateChangeListener implements ItemListener {
  final ModeSelector owner;
  
  StateChangeListener(ModeSelector owner) {
    this.owner = owner;
  }
  
  public void itemStateChanged(ItemEvent event) {
    if (event.getStateChange() == ItemEvent.SELECTED)
      owner.refresh(); 
  }
}
