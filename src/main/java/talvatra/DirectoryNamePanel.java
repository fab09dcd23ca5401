package talvatra;

import javax.swing.JComponent;

/**
 * Dialog panel holding a single text field of 20 columns.
 */
final class DirectoryNamePanel extends ButtonPanelBase {
    private final TextFieldEditor model = new TextFieldEditor(Messages
            .getCreateDirectoryName());

    public DirectoryNamePanel() {
        model.setColumnCount(20);
        setTitle(Messages.getCreateDirectoryTitle());
    }

    protected JComponent createPanel() {
        return FormLayoutBuilder.editorRow(model);
    }

    /**
     * The dialog closes with OK only when a name was entered; getDirectoryName returns the field's
     * text, or null when it is empty.
     */
    protected void closeDialog() {
        if (getDirectoryName() != null) {
            super.closeDialog();
        }
    }

    public String getDirectoryName() {
        return model.getNonEmptyText();
    }
}
