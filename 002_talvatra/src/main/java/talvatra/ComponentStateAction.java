package talvatra;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

final class ComponentStateAction extends TextComponentAction {
    ComponentStateAction(String name, EditableComponent editableComponent, Action action) {
        super(name, editableComponent, action);
    }

    /**
     * Follows the enabled state of the component's secondary action.
     */
    protected boolean isComponentEnabled(EditableComponent component) {
        return component.getStatus().getSecondaryAction().isEnabled();
    }

    protected boolean isEnabledFor(JTextComponent jTextComponent) {
        // The component must be an EditableComponent, or a ClassCastException is thrown.
        return isComponentEnabled((EditableComponent) jTextComponent);
    }
}
