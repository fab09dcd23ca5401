/*
 * A project-tree action that, after confirmation, runs a ChainedJob for each selected project.
 * Each job is built from the factory defaults, the project's settings holder and freshly built
 * settings. The action is enabled only when the selection is not empty and every selected node
 * holds a ProjectRef. No selected project may have a monitor that the WindowRegistry reports as
 * open. The constructor sets the action's name and registers it with its container.
 */
package talvatra;

import java.util.List;

final class ReservationTask extends AbstractChangeHandler {
    private final AppSettings listener5;
    private final ProjectDefaults factory;
    private final ActionSource options;
    private final WindowRegistry filter;
    private final ActionPanel repository;

    public ReservationTask(TreeSelectionTracker container, ActionPanel repository, WindowRegistry filter, AppSettings listener5, ProjectDefaults factory, ActionSource options) {
        super(container);
        this.repository = Guard.requireNonNull(repository);
        this.filter = Guard.requireNonNull(filter);
        this.listener5 = Guard.requireNonNull(listener5);
        this.factory = Guard.requireNonNull(factory);
        this.options = Guard.requireNonNull(options);
        this.setName(ProjectDialogStrings.getResetLabel());
        container.runCommand(this);
    }

    protected void perform(ChangeBase userObject) {
        // The base class passes a ChangeBase; this cast and the one in isEnabledFor assume it is
        // the TreeSelectionTracker.
        this.performOn((TreeSelectionTracker)userObject);
    }

    protected boolean isEnabledFor(ChangeBase userObject) {
        return this.isApplicable((TreeSelectionTracker)userObject);
    }

    protected boolean isApplicable(TreeSelectionTracker container) {
        List nodes = container.getSelectedNodes();
        // An empty selection disables the action.
        if (nodes.isEmpty()) {
            return false;
        }

        for (TreeItemNode node : (List<TreeItemNode>)nodes) {
            Object userObject = node.getUserObject();
            // A single non-project node disables the action for the whole selection.
            if (!(userObject instanceof ProjectRef)) {
                return false;
            }

            ProjectRef projectNode = (ProjectRef)userObject;
            Monitor monitor = this.repository.resolve(projectNode.getProject());
            // A project without a monitor counts as not open and does not block the action.
            if (monitor != null && this.filter.isOpenFor(monitor)) {
                return false;
            }
        }

        return true;
    }

    protected void performOn(TreeSelectionTracker container) {
        List nodes = container.getSelectedNodes();
        // The confirmation shows the count of all selected nodes. If the user declines, nothing is
        // changed.
        if (MessageDialogs.confirm(ProjectDialogStrings.getResetDefaultsLabel(), ProjectDialogStrings.getResetConfirmation(nodes.size()), ProjectDialogStrings.getResetDescription(), ProjectDialogStrings.getResetButton(), false, this.options)) {
            for (TreeItemNode node : (List<TreeItemNode>)nodes) {
                Object userObject = node.getUserObject();
                // Nodes that are not projects are skipped here instead of stopping the loop.
                if (userObject instanceof ProjectRef) {
                    ProjectRef projectNode = (ProjectRef)userObject;
                    SettingsHolder2 holder = projectNode.getProject().getSettings();

                    try {
                        // A separate settings object is built for each project, using a null first
                        // argument and listener5.
                        ChainedJob description = new ChainedJob(this.factory.getDefaults(), holder, SettingsRegistry.buildSettings(null, this.listener5));
                        description.registerChildren();
                    } catch (KeywordSubstitutionException e) {
                        // A KeywordSubstitutionException ends the loop, so projects after the
                        // failing one are left unchanged.
                        throw new UnexpectedStateException(e);
                    }
                }
            }

        }
    }
}
