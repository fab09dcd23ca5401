/*
 * Dialog for picking a revision number through a nullable long field backed by a revision log
 * browser. As a RepositoryContext3 it reports the location of the selected tree item or node, and
 * the model's working location.
 */
package talvatra;

import javax.swing.JComponent;

final class RevisionChoiceDialog extends AbstractPanel2 implements RepositoryContext3 {

    private final NullableLongEditor revisionField;
    private final RevisionPanelController model;

    public RevisionChoiceDialog(RevisionPanelController model) {
        super(new ModelWrapper(model.getActionSource()));
        this.model = model;

        // This dialog is passed to the log browser as its RepositoryContext3, together with a
        // panel from the model's workspace.
        revisionField = NullableLongEditor.create("Revision",
                RevisionLogBrowser.create(this, model.getWorkspace().createPanel(model),
                        model, model.getActionSource(), null));

        setTitle(RevisionTexts.getTitle());
    }

    protected void doWork()
            throws ItemException {
        try {
            // The value is read only to check it. Any error is replaced by a fixed message
            // attached to the field.
            revisionField.getValue();
        } catch (ItemException e) {
            throw new ItemException(revisionField, "Please enter a valid revision number.");
        }
    }

    protected JComponent createPanel() {
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        revisionField.registerComponents(mnemonics);
        mnemonics.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();

        builder.add(revisionField, 0, 0);

        return builder.getContainer();
    }

    public Handler3 getRepositoryUrl() {
        // A selected item takes precedence over a selected node, and with neither selected the
        // result is null.
        if (model.getTreeModel().getTreeModel().getSelectedItem() != null) {
            return model.getTreeModel().getTreeModel().getSelectedItem().resolveRevision();
        }
        if (model.getTreeModel().getTreeModel().getSelectedNode() != null) {
            return model.getTreeModel().getTreeModel().getSelectedNode().resolveRevision();
        }

        return null;
    }

    public Handler3 getWorkingUrl() {
        return model.getHandler();
    }

    public NodeLabelProvider getSettings() {
        return RevisionLabelFormatter.INSTANCE;
    }

    /**
     * No path mapping is offered for any location.
     */
    public PathMapping findEntry(Handler3 location) {
        return null;
    }

    /**
     * Each call returns a new LineFlattener.
     */
    public Access getCredentials() {
        return new LineFlattener();
    }

    protected void onShow() {
        super.onShow();

        // The field is shown after the base panel's own onShow work.
        revisionField.show(true);
    }

    public Long getRevision() {
        return revisionField.getValueOrNull();
    }

    public void setRevision(Long revision) {
        revisionField.setValue(revision);
    }

}
