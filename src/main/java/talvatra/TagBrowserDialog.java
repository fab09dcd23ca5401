package talvatra;

import javax.swing.JComponent;

/**
 * Dialog for choosing a branch or tag of the current source in a TargetChooserPanel.
 */
final class TagBrowserDialog extends AbstractPanel2 {
    private final TargetChooserPanel panelModel;

    public TagBrowserDialog(final EventSink2 eventSink, final RepositoryContext2 context, final ActionSource changeListener) {
        super(new ModelWrapper(changeListener));
        panelModel = new TargetChooserPanel(false, eventSink, context, changeListener);
        // The model needs the wrapper created by the super constructor, so this must follow
        // super().
        panelModel.addSelectionListener(getOkAction());
        getOkAction().setName(TagBrowserStrings.getSelectName());
        setTitle(TagBrowserStrings.getTagBrowserName());
    }

    protected void loadContent() throws ItemException {
        // Loading only checks that content is present; a null content fails here.
        Guard.requireNonNull(panelModel.getSelectedTarget());
    }

    // The forms the dialog base and CopyTargetPanel call: doWork is loadContent, restoreDefaults is
    // reset, setPath is setLabel.
    protected void doWork() throws ItemException {
        loadContent();
    }

    protected void restoreDefaults() {
        reset();
    }

    public void setPath(final Handler3 path, final String label) {
        setLabel(path, label);
    }

    protected JComponent createPanel() {
        return panelModel.getComponent();
    }

    protected void reset() {
        super.restoreDefaults();
        // Each showing reloads the branches and tags of the current source.
        panelModel.reload(false);
    }

    public NamedFlag getModel() {
        return panelModel.getSelectedTargetUnchecked();
    }

    public void setMode(final BranchTagMode branchTagMode) {
        // Stores the mode, then updates the model for it; both calls take the same value.
        panelModel.removeKind(branchTagMode);
        panelModel.addKind(branchTagMode);
    }

    public void setLabel(final Handler3 labelSource, final String labelStyle) {
        panelModel.setSource(labelSource, labelStyle);
    }
}
