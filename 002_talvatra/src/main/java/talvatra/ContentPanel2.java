package talvatra;

import javax.swing.JComponent;

/**
 * Panel showing content from a ContentPanelModel that starts non-editable.
 */
final class ContentPanel2 extends AbstractPanel2 {
    private final ContentPanelModel panelModel;

    public ContentPanel2(final EventSink2 eventSink, final RepositoryContext2 context, final ActionSource changeListener) {
        super(new ModelWrapper(changeListener));
        panelModel = new ContentPanelModel(false, eventSink, context, changeListener);
        // The model needs the wrapper created by the super constructor, so this must follow
        // super().
        panelModel.setWrapper(getWrapper());
        getWrapper().setHint(Defaults.getHint());
        setTitle(Defaults.getTitle());
    }

    protected void loadContent() throws ItemException {
        // Loading only checks that content is present; a null content fails here.
        Guard.requireNonNull(panelModel.getContent());
    }

    protected JComponent createPanel() {
        return panelModel.getComponent();
    }

    protected void reset() {
        super.reset();
        // Resetting always returns the panel to read-only.
        panelModel.setEditable(false);
    }

    public ContentModel getModel() {
        return panelModel.getContentModel();
    }

    public void setMode(final BranchTagMode branchTagMode) {
        // Stores the mode, then updates the model for it; both calls take the same value.
        panelModel.setMode(branchTagMode);
        panelModel.updateMode(branchTagMode);
    }

    public void setLabel(final LabelSource labelSource, final String labelStyle) {
        panelModel.setLabel(labelSource, labelStyle);
    }
}
