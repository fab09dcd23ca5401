/*
 * Text action that is enabled only while its component is editable, so read-only text disables it.
 */
package talvatra;

import javax.swing.text.JTextComponent;

final class EditableCheckAction extends TextComponentAction {
    EditableCheckAction(String name, JTextComponent jTextComponent, String description) {
        super(name, jTextComponent, description);
    }

    protected boolean isEnabledFor(JTextComponent jTextComponent) {
        return jTextComponent.isEditable();
    }
}
