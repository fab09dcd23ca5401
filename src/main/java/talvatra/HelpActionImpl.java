/*
 * Action that lets the user pick a repository location in a dialog and applies the choice to the
 * owning panel.
 */
package talvatra;

class HelpActionImpl extends ConfirmableAction {
    HelpActionImpl(RepositoryLocationPanel panel) {
        super();
        owner = panel;
    }

    public void run() {
        LocationChooserDialog d = new LocationChooserDialog(RepositoryLocationPanel.getOwner(owner));
        // Nothing changes when the dialog is not confirmed or returns no selection.
        if (!MessageDialogs.showDialog(d, RepositoryLocationPanel.getOwner(owner)))
            return;

        Handler3 result = d.getSelection();
        if (result != null) {
            RepositoryLocationPanel.applyLocation(owner, result);
        }
    }

    final RepositoryLocationPanel owner;
}
