package talvatra;

import javax.swing.text.JTextComponent;

/**
 * Enabled only for editable components that have a selection.
 */
final class EditableTextFilter extends TextComponentAction {
    EditableTextFilter(String name, JTextComponent component, String id) {
        super(name, component, id);
    }

    protected boolean isEnabledFor(JTextComponent component) {
        return component.isEditable() && TextLineUtils.hasSelection(component);
    }

}
