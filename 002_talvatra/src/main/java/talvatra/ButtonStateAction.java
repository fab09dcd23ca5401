package talvatra;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

final class ButtonStateAction extends TextComponentAction {
    ButtonStateAction(String name, EditableComponent editableComponent, Action action) {
        super(name, editableComponent, action);
    }

    protected boolean isButtonEnabled(EditableComponent component) {
        // Follows the enabled state of the primary action.
        return component.getStatus().getPrimaryAction().isEnabled();
    }

    protected boolean isEnabledFor(JTextComponent jTextComponent) {
        return isButtonEnabled((EditableComponent) jTextComponent);
    }
}
