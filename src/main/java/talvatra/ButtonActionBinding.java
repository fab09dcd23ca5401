/*
 * Mirrors an AbstractAction's state onto a Swing button. updateFromAction copies the enabled flag,
 * the name and, for selectable actions only, the selected flag in one pass. onPropertyChanged then
 * applies single property changes as the base listener reports them.
 */
package talvatra;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

public class ButtonActionBinding extends TargetPropertyListener {
    public ButtonActionBinding(AbstractButton button) {
        super(button);
    }


    final AbstractButton getButton() {
        return (AbstractButton) getTarget();
    }
    
    public void updateFromAction(AbstractAction a) {
        AbstractButton b = getButton();
        b.setEnabled(a.isEnabled());
        b.setText(ActionProperties.getName(a));
        // Only selectable actions push their selected flag, so buttons for other actions keep
        // their own selection state.
        if (ActionProperties.isSelectable(a)) {
            Boolean selectedValue = ActionProperties.isSelected(a);
            b.setSelected(selectedValue);
        }
    }

    protected void onPropertyChanged(String propertyName, Object oldValue, Object newValueCandidate) {
        AbstractButton b = getButton();
        if (propertyName.equals("enabled")) {
            // A missing or non-Boolean value disables the button instead of failing.
            boolean newValue = newValueCandidate instanceof Boolean && ((Boolean) newValueCandidate).booleanValue();
            b.setEnabled(newValue);
        } else if (propertyName.equals(AbstractAction.NAME)) {
            // A non-String name becomes empty text.
            String newValue = newValueCandidate instanceof String ? (String) newValueCandidate : "";
            b.setText(newValue);
        } else if (propertyName.equals("Selected")) {
            boolean newValue = newValueCandidate instanceof Boolean && ((Boolean) newValueCandidate).booleanValue();
            b.setSelected(newValue);
        }
    }


}
