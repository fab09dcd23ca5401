/*
 * Asks for a new directory name and a message, and reports the resulting path. getSelectedUrl
 * turns the name field's non-empty text into a relative path. setSelectedUrl stores the parent
 * location and refreshes the text binding, and getDisplayName joins parent and name. closeDialog
 * does nothing while the name field is empty.
 */
package talvatra;

import javax.swing.JComponent;

final class NewFolderPanel extends ButtonPanelBase implements Labelled {

    private final TextFieldEditor pathModel;
    private final FieldPanel contentPanel;
    private final TextBinding pathChooser;
    private RepositoryPath selectedUrl;

    public NewFolderPanel(RevisionSource revisionSource, ActionSource err) {
        super();
        this.pathModel = new TextFieldEditor(Messages.getCreateDirectoryName());
        this.contentPanel = OptionsPanel2.createDefaultEditor(false, revisionSource, err);
        this.pathChooser = new TextBinding(contentPanel, this);
        this.pathModel.setColumnCount(20);
        // The binding is created on the message editor and this panel, then set to accept changes
        // from the name field; setSelectedUrl refreshes it later.
        this.pathChooser.acceptChanges(this.pathModel);
        setTitle(CreateDirectoryStrings.getDialogTitle());
    }

    public String getDisplayName() {
        if (selectedUrl != null && getSelectedUrl() != null) {
            // substring(1) drops the first character of the joined path; if the join gives
            // "/trunk/docs", the text reads "Created directory 'trunk/docs'.".
            String str = RepositoryPath.resolve(selectedUrl, getSelectedUrl()).getPath().substring(1);
            return "Created directory '" + str + "'.";
        }
        return null;
    }

    protected JComponent createPanel() {
        // Mnemonics are assigned to the name field and the message editor before the layout is
        // built.
        MnemonicAssigner accessibility = MnemonicAssigner.create();
        accessibility.add(this.pathModel);
        accessibility.add(this.contentPanel);
        accessibility.finish();
        FlatItemList header = new FlatItemList();
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addColumn();
        builder.addColumnGap();
        builder.addFillColumn();
        builder.rowAt(0, header);
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.rowAt(0, header);
        builder.rowAt(30);
        // The name field is in row 0, the slash hint in the fill column at row 2, and the message
        // editor spans rows 4 and 5.
        builder.add(this.pathModel, 0, 0);
        builder.add(ImageFactory.createLabel(CreateDirectoryStrings.getSlashHint(), IconSet.getSmallSystemFont()), 2, 2);
        builder.add(this.contentPanel, 4, 0, 2, 1);
        return builder.build();
    }

    protected void closeDialog() {
        if (getSelectedUrl() != null) {
            super.closeDialog();
        }
    }

    public void setSelectedUrl(RepositoryPath url) {
        this.selectedUrl = url;
        this.pathChooser.refresh();
    }

    public RepositoryPath getSelectedUrl() {
        String dirName = this.pathModel.getNonEmptyText();
        if (dirName == null) {
            return null;
        }
        return RepositoryPath.fromString(dirName);
    }

    public String getPath() {
        return this.contentPanel.getText3();
    }

}
