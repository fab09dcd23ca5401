/*
 * Relays focus loss from a component to its AbstractValue owner, which then reparses its value
 * quietly through a static helper.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostAdapter extends FocusAdapter {
  final AbstractValue owner;

  FocusLostAdapter(AbstractValue owner) {
    super();
    this.owner = owner;
  }


  /**
   * Losing focus commits the owner's pending value.
   */
  public void focusLost(FocusEvent event) {
    AbstractValue.reparseQuietly(owner);
  }

}
