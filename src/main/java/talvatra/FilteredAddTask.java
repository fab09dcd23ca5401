/*
 * Change handler for a repository path selection panel. It is enabled only while the panel reports
 * a single selected item that is not already in the panel's existing set. Performing it sets the
 * panel's result code to 2. The constructor names the handler and hands it to the tracker's
 * runCommand.
 */
package talvatra;

final class FilteredAddTask extends AbstractChangeHandler {
    final RepositoryPathSelectionPanel owner;

    FilteredAddTask(RepositoryPathSelectionPanel owner, TreeSelectionTracker context) {
        super(context);
        this.owner = owner;
        setName(ProjectDialogStrings.getOpenButton());
        context.runCommand(this);

    }

    protected boolean isEnabled(TreeSelectionTracker context) {
        final Monitor selection = owner.getSingleSelected();

        // A null selection disables the handler before the existing-set lookup runs.
        return selection != null && !RepositoryPathSelectionPanel.getExisting(owner).contains(selection);
    }

    protected void perform(TreeSelectionTracker context) {
        owner.setResultCode(2);
    }

    @Override
    protected void perform(ChangeBase visitable) {
        // Visitable overloads cast to TreeSelectionTracker, so other visitables throw ClassCastException.
        perform((TreeSelectionTracker) visitable);
    }

    @Override
    protected boolean isEnabledFor(ChangeBase visitable) {
        return isEnabled((TreeSelectionTracker) visitable);
    }
}
