/*
 * Base for a toggle action that expands or collapses tree nodes according to the project's
 * file-filter settings. Subclasses decide from the filter whether to expand, and how. Checking
 * enablement through handleNode also applies the filter's current choice and syncs the toggle.
 * perform applies the toggle's state, reselects the selected change set and expands its root.
 */
package talvatra;

abstract class ExpandNodeAction extends AbstractChangeHandler {
    protected abstract boolean shouldExpand(FileFilterSettings adapter);

    protected abstract void expandNode(FileFilterSettings adapter, FlagChange treePanel, boolean expanded);

    protected ExpandNodeAction(ProjectContext2 context) {
        super(context);
        setSelectable(true);
    }

    protected boolean handleNode(ProjectContext2 context) {
        Monitor monitor = context.getSettings();
        // Without project settings there is no filter, so the action reports itself disabled.
        if (monitor == null) {
            return false;
        }
        FileFilterSettings adapter = monitor.getFileFilter();
        // shouldExpand is called twice and must give the same answer both times for the tree and
        // the toggle to agree.
        expandNode(adapter, context.getWorkingCopy(), shouldExpand(adapter));
        setSelectedState(shouldExpand(adapter));
        return true;
    }

    protected final void expandPathOf(ProjectContext2 context) {
        FileFilterSettings adapter = context.getSettings().getFileFilter();
        FlagChange treePanel = context.getWorkingCopy();
        // Uses the toggle's current selected state rather than asking shouldExpand.
        expandNode(adapter, treePanel, isSelectedState());
        // Assumes the selected object is a ChangeSetTree; a null selection fails at getRootNode.
        ChangeSetTree selection = (ChangeSetTree) treePanel.getSelectedObject();
        treePanel.setSelectionPath(selection, true, false);
        ValueWrapper match = TreeNavigation.findNodeFor(treePanel.getTree(), selection.getRootNode());
        // When the root node is not found in the tree, nothing is expanded.
        if (match != null) {
            treePanel.getTree().expandPath(match.getPath());
        }
    }

    protected void perform(ChangeBase item) {
        expandPathOf((ProjectContext2) item);
    }

    protected boolean isEnabledFor(ChangeBase item) {
        return handleNode((ProjectContext2) item);
    }
}
