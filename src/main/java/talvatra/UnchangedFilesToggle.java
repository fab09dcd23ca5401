package talvatra;

/**
 * Toggle action whose state is the unchanged-files flag of the view settings.
 */
public final class UnchangedFilesToggle extends ExpandNodeAction {
    public UnchangedFilesToggle(ProjectContext2 context) {
        super(context);
        setIcon(Filter.getSmallViewUnchangedIcon());
        context.register(this);
    }

    protected void expandNode(FileFilterSettings settings, FlagChange tree, boolean expand) {
        settings.setUnchangedFiles(expand);
    }

    protected boolean shouldExpand(FileFilterSettings settings) {
        return settings.isUnchangedFiles();
    }
}
