/*
 * An action with the small view-ignored icon, registered with the project. Its state is read from
 * and written to the settings' ignored-files flag.
 */
package talvatra;

public final class ViewIgnoredAction extends ExpandNodeAction {

    public ViewIgnoredAction(ProjectContext2 project) {
        super(project);
        setIcon(Filter.getSmallViewIgnoredIcon());

        project.register(this);
    }

    /**
     * The tree node expands exactly when ignored files are set to be shown.
     */
    protected boolean shouldExpand(FileFilterSettings settings) {
        return settings.isIgnoredFiles();
    }

    /**
     * The flag is stored directly as the settings' ignored-files flag.
     */
    protected void expandNode(FileFilterSettings settings, FlagChange tree, boolean showIgnored) {
        settings.setIgnoredFiles(showIgnored);
    }
}
