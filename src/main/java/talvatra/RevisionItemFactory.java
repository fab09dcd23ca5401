/*
 * Sets up a cell renderer with the default column names and groups, and turns each change item
 * plus a target path into a single-path copy entry built from the item's SVN target.
 */
package talvatra;

final class RevisionItemFactory extends CellRenderer {
    public RevisionItemFactory(ModelSource modelSource, ActionSource actionSource) {
        super(modelSource, ColumnDefaults.getNames(), ColumnDefaults.getGroups(), actionSource);
    }

    /**
     * The trailing false is passed to every created SinglePathCopyOperation.
     */
    protected SinglePathCopyOperation buildEntry(ChangeItem path, FilePath targetPath) {
        return new SinglePathCopyOperation(path.getSvnTarget(), targetPath, false);
    }
}
