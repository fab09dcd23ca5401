/*
 * Action that, while the controller has a selected handler, opens a RevisionChoiceDialog preset
 * with the controller's revision and writes the chosen revision back only when the dialog is
 * confirmed. It registers itself as a listener on the selection provider when built.
 */
package talvatra;

public final class SetRevisionAction extends AbstractChangeHandler {
    private final RevisionPanelController controller;

    public SetRevisionAction(TreeSelectionProvider treeSelectionProvider, RevisionPanelController controller) {
        super(treeSelectionProvider);
        this.controller = controller;
        treeSelectionProvider.addListener(this);
    }

    protected boolean canRun(TreeSelectionProvider provider) {
        return this.controller.getSelectedHandler() != null;
    }

    protected void perform(ChangeBase selection) {
        // The selection is cast to TreeSelectionProvider before use.
        executeMerge((TreeSelectionProvider) selection);
    }

    protected boolean isEnabledFor(ChangeBase selection) {
        return canRun((TreeSelectionProvider) selection);
    }

    protected void executeMerge(TreeSelectionProvider treeSelectionProvider) {
        RevisionChoiceDialog mergeRevisionPanel = new RevisionChoiceDialog(this.controller);
        mergeRevisionPanel.setRevision(this.controller.getRevision());

        // Cancelling leaves the controller's revision unchanged.
        if (!MessageDialogs.showDialog(mergeRevisionPanel, this.controller.getActionSource())) {
            return;
        }

        this.controller.updateRevision(mergeRevisionPanel.getRevision());
    }
}
