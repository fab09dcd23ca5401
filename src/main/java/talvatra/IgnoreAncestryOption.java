/*
 * Ties a toggle action to the unversioned-files flag of FileFilterSettings: shouldExpand reads the
 * flag, expandNode sets it, and the constructor registers the action.
 */
package talvatra;

public final class IgnoreAncestryOption extends ExpandNodeAction {
    public IgnoreAncestryOption(ProjectContext2 r) {
        super(r);
        setIcon(Filter.getSmallViewUnversionedIcon());
        r.register(this);
    }

    protected void expandNode(FileFilterSettings settings, FlagChange tree, boolean expand) {
        settings.setUnversionedFiles(expand);
    }

    protected boolean shouldExpand(FileFilterSettings settings) {
        return settings.isUnversionedFiles();
    }
}
