/*
 * Modal dialog that asks for a sub menu name. The OK action is enabled only while the text field
 * yields a name, and closing is refused otherwise. The static open method returns the entered
 * name, or null when the dialog is dismissed.
 */
package talvatra;

import javax.swing.JComponent;

final class SubMenuNameEditor extends ButtonPanelBase implements ChangeSetListener {

    private final TextFieldEditor nameField;

    /**
     * Returns null when showDialog reports false; otherwise it returns the field's non-empty text.
     */
    public static String open(ActionSource target) {
        SubMenuNameEditor dialog = new SubMenuNameEditor();
        if (!MessageDialogs.showDialog(dialog, target)) {
            return null;
        }
        return dialog.getText();
    }

    private SubMenuNameEditor() {
        nameField = new TextFieldEditor("Sub Menu Name");
        nameField.setColumnCount(20);
        nameField.addDocumentListener2();
        // The dialog listens for changes to the field so that every edit re-evaluates the OK
        // state.
        nameField.addListener(this);

        setTitle("Add Menu");
        // Runs last, so the OK action matches the field's initial content.
        refreshOkState();
    }

    protected JComponent createPanel() {
        return FormLayoutBuilder.labeledEditorRow(nameField);
    }

    public void onTargetChanged(ChangeEvent2 evt) {
        refreshOkState();
    }

    /**
     * A null from getNonEmptyText counts as no name, and the dialog stays open.
     */
    protected void closeDialog() {
        if (getText() != null) {
            super.closeDialog();
        }
    }

    private String getText() {
        return nameField.getNonEmptyText();
    }

    private void refreshOkState() {
        getOkAction().setEnabled(getText() != null);
    }

}
