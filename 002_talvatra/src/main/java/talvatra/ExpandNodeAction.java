package talvatra;

abstract class ExpandNodeAction extends AbstractChangeHandler {
    protected abstract boolean shouldExpand(TreeModelAdapter adapter);

    protected abstract void expandNode(TreeModelAdapter adapter, ProjectTreePanel treePanel, boolean expanded);

    protected ExpandNodeAction(ProjectContext2 context) {
        super(context);
        setExpandable(true);
    }

    /**
     * Without settings there is nothing to expand, so false is returned. Otherwise the node is
     * expanded and the expanded state is recorded from the same shouldExpand result.
     */
    protected boolean handleNode(ProjectContext2 context) {
        Monitor monitor = context.getSettings();
        if (monitor == null) {
            return false;
        }
        TreeModelAdapter adapter = monitor.getClientAdapter();
        expandNode(adapter, context.getContext(), shouldExpand(adapter));
        setExpanded(shouldExpand(adapter));
        return true;
    }

    /**
     * After expanding, the selection path is reapplied and its tree path is expanded so the
     * selection stays visible. When no tree path matches, nothing more is expanded.
     */
    protected final void expandPathOf(ProjectContext2 context) {
        TreeModelAdapter adapter = context.getSettings().getClientAdapter();
        ProjectTreePanel treePanel = context.getContext();
        expandNode(adapter, treePanel, isFilterEnabled());
        TreeSelection selection = (TreeSelection) treePanel.getSelectionModel();
        treePanel.setSelectionPath(selection, true, false);
        PathMatch match = TreePaths.find(treePanel.getTree(), selection.getPath());
        if (match != null) {
            treePanel.getTree().expandPath(match.getPath());
        }
    }

    protected void onNodeAction(ChangeBase item) {
        expandPathOf((ProjectContext2) item);
    }

    protected boolean shouldHandle(ChangeBase item) {
        return handleNode((ProjectContext2) item);
    }
}
