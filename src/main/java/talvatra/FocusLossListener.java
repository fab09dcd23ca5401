/*
 * Closes the owner's type-ahead popup whenever the listened component loses focus.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLossListener extends FocusAdapter {
  final TypeAheadSupport owner;

  FocusLossListener(TypeAheadSupport owner) {
    this.owner = owner;
  }

  public void focusLost(FocusEvent e) {
    TypeAheadSupport.closePopupOf(owner);
  }
}
