/*
 * Dialog panel with a single 20-column text field for a group name. doWork rejects input when
 * getTextOrNull gives null, keeping the dialog open with a message. Afterwards, getGroupName
 * returns the field text.
 */
package talvatra;

import javax.swing.JComponent;

final class GroupNameDialog extends AbstractPanel2 {

    private final TextFieldEditor nameField;

    public GroupNameDialog(String caption, ActionSource source) {
        super(new ModelWrapper(source));
        this.nameField = new TextFieldEditor("Group Name");

        nameField.setColumnCount(20);

        setTitle(caption);
        initialize();
    }

    protected JComponent createPanel() {
        return FormLayoutBuilder.editorRow(nameField);
    }

    protected void doWork() throws ItemException {
        // Fails on empty input; getText3 supplies the accepted value.
        if (nameField.getTextOrNull() == null) {
            throw new ItemException(nameField, "Please enter a group name.");
        }
    }

    /**
     * Returns the raw getText result, not the null-checked form used by doWork.
     */
    public String getGroupName() {
        return nameField.getText();
    }

    public void setGroupName(String groupName) {
        nameField.setText(groupName);
    }
}
