/*
 * Reacts to focus on either of the two fields of a TriStateField by updating its shared state and
 * then the active flags of its two buttons.
 */
package talvatra;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusStateListener extends FocusAdapter {
    final TriStateField owner;

    private FocusStateListener(TriStateField owner) {
      super();
      this.owner = owner;
    }

    public void focusGained(FocusEvent event) {
      Component component = event.getComponent();
      TriStateField.beginFocus(owner);

      // A disabled component clears the state to null and returns before the buttons are updated.
      if (!component.isEnabled()) {
        TriStateField.setState(owner, null);
        return;
      }

      if (component == TriStateField.getTrueField(owner)) {
        if (TriStateField.getState(owner) != null && !TriStateField.getState(owner))
          return;

        TriStateField.setState(owner, Boolean.FALSE);
      }
      else if (component == TriStateField.getFalseField(owner)) {
        if (TriStateField.getState(owner) != null && TriStateField.getState(owner))
          return;

        TriStateField.setState(owner, Boolean.TRUE);
      }

      updateButtons();
    }

    public void updateButtons() {
      TriStateField.getFalseButton(owner).setActive(TriStateField.getState(owner) == Boolean.FALSE);
      // The true button stays active for a null state as well as TRUE; only a FALSE state
      // activates the false button.
      TriStateField.getTrueButton(owner).setActive(TriStateField.getState(owner) != Boolean.FALSE);
    }
  }
