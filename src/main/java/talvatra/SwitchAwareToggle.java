/*
 * A toggle whose selected state follows the assigned-to-change-set filter setting. It registers
 * itself as a listener on both the view container and the project context. While a file node is
 * selected in the view, the toggle is forced on and the update returns false.
 */
package talvatra;

/**
 * Toggle for showing the files assigned to change sets; create gives null without a valid license.
 */
public final class SwitchAwareToggle extends ExpandNodeAction {
    private final ViewContext view;

    public static SwitchAwareToggle create(ProjectContext2 projectContext, CommandRunner viewContainer) {
        if (!License.getCurrent().isValid())
            return null;

        return new SwitchAwareToggle(projectContext, viewContainer);
    }

    private SwitchAwareToggle(ProjectContext2 projectContext, CommandRunner viewContainer) {
        super(projectContext);

        // The container must also be a ViewContext, or this cast throws.
        this.view = (ViewContext) viewContainer;
        setIcon(Filter.getSmallViewAssignedIcon());

        viewContainer.addListener(this);
        projectContext.addListener(this);
    }

    protected boolean shouldExpand(FileFilterSettings settings) {
        return settings.isAssignedToChangeSet();
    }

    protected void expandNode(FileFilterSettings settings, FlagChange lockFilter, boolean value) {
        settings.setAssignedToChangeSet(value);
    }

    protected boolean handleNode(ProjectContext2 projectContext) {
        // The base check runs first; when it fails, the selected state is not touched.
        if (!super.handleNode(projectContext)) {
            return false;
        }

        FileFilterSettings settings = projectContext.getSettings().getFileFilter();

        // The argument true is passed to the view's createOperation, and the result is only
        // checked for being a FileNode.
        TreeItem selected = this.view.createOperation(true);

        if (selected instanceof FileNode) {
            setExpanded(true);
            return false;
        }

        // In every other case the selected state mirrors the filter flag and the update returns
        // true.
        setExpanded(shouldExpand(settings));

        return true;
    }

    private void setExpanded(boolean value) {
        setSelectedState(value);
    }
}
