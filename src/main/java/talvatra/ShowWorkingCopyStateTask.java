package talvatra;

/**
 * Shows a working-copy state in the status tree (run on the EDT): a newly loaded status tree
 * becomes the view's root, attached to the state's change lists; then the view is reloaded.
 */
final class ShowWorkingCopyStateTask implements Runnable {
    private final ProjectStatusController owner;
    private final WorkingCopyState state;

    ShowWorkingCopyStateTask(ProjectStatusController owner, WorkingCopyState state) {
        this.owner = owner;
        this.state = state;
    }

    public void run() {
        final FlagChange view = ProjectStatusController.getRepositoryOf(owner).getTreeView();
        final SynchronizedModel node = state.getNode();
        final ChangeSetTree shown = (ChangeSetTree) view.getSelectedObject();
        if (node == null) {
            view.setContent(null, false);
        } else if (shown == null || shown.getRootNode().getDirectory() != node) {
            final ChangeSetTree tree = ChangeSetTree.create(node);
            tree.attach(state.getModel());
            if (state.getTracker() != null) {
                tree.reset(state.getTracker());
            }
            view.setSelectionPath(tree, view.isAutoExpand(), false);
        }
        ProjectStatusController.getTreeModelOf(owner).beginRefresh();
    }
}
