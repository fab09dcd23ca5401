package talvatra;

final class RevisionItemFactory extends CellRenderer {
    public RevisionItemFactory(ModelSource modelSource, ActionSource actionSource) {
        super(modelSource, ColumnDefaults.getNames(), ColumnDefaults.getGroups(), actionSource);
    }

    /**
     * The trailing false is passed to every created CopyOperation2.
     */
    protected CopyOperation2 buildEntry(ChangeItem path, FilePath targetPath) {
        return new CopyOperation2(path.getSvnTarget(), targetPath, false);
    }
}
