/*
 * Tracks whether focus sits on the owner's tree or its table in a three-state flag (null meaning
 * not yet known). A change is fired only when focus moves to the other side or lands on some third
 * component, and only if that component is enabled.
 */
package talvatra;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ToggleFocusListener extends FocusAdapter {
  final SelectionFocusListener owner;

  ToggleFocusListener(SelectionFocusListener owner) {
    this.owner = owner;
  }

  public void focusGained(final FocusEvent e) {
    Component c = e.getComponent();
    SelectionFocusListener.updateFocusStateOf(owner);

    if (c == SelectionFocusListener.getTreeOf(owner)) {
      // When the flag is null or true, the tree takes the focus and fires; when the flag is
      // already false, nothing is fired.
      if (SelectionFocusListener.getFocusOnTableOf(owner) == null || SelectionFocusListener.getFocusOnTableOf(owner).booleanValue()) {
        SelectionFocusListener.setFocusOnTableOf(owner, Boolean.FALSE);
      } else {
        return;
      }
    } else if (c == SelectionFocusListener.getTableOf(owner)) {
      // Focus coming back to the table while the flag is already true fires nothing.
      if (SelectionFocusListener.getFocusOnTableOf(owner) != null && SelectionFocusListener.getFocusOnTableOf(owner).booleanValue()) {
        return;
      }

      SelectionFocusListener.setFocusOnTableOf(owner, Boolean.TRUE);
    }

    // The flag has already been updated by this point, but a disabled component still fires no
    // change.
    if (!c.isEnabled()) return;

    SelectionFocusListener.fireChangedOf(owner);
  }

  /**
   * Every focus loss notifies, with none of the side checks.
   */
  public void focusLost(FocusEvent e) {
    SelectionFocusListener.notifyChangedOf(owner);
  }
}
