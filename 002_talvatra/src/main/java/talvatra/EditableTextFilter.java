package talvatra;

import javax.swing.text.JTextComponent;

/**
 * Enabled only for editable components that ComponentUtils supports.
 */
final class EditableTextFilter extends TextComponentAction {
    EditableTextFilter(String name, JTextComponent component, String id) {
        super(name, component, id);
    }

    protected boolean isEnabledFor(JTextComponent component) {
        return component.isEditable() && ComponentUtils.isSupported(component);
    }

}
