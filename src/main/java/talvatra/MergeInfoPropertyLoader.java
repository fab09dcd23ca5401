/*
 * Context action that reads the svn:mergeinfo property of one working-copy node and shows it in a
 * MergeInfoDialog. Each of the three apply methods takes the node from its own source, then all
 * call fetchMergeInfo, which builds a listener and a property fetcher and runs them as a workspace
 * operation named "Get Property".
 */
package talvatra;

public final class MergeInfoPropertyLoader extends ContextActionHandler {
    private final ActionSource config;

    public MergeInfoPropertyLoader(ViewContext cx, ActionSource r) {
        super(cx);
        // The action source must be non-null; it is shared by the dialog and the listener.
        config = Guard.requireNonNull(r);
        cx.register(this);
    }

    protected boolean isApplicable(SelectionState2 selection, Event entry, CommandContext context) {
        // The action applies when any one of these holds: a single group-A selection, an editable
        // entry, or an editable context.
        final boolean flag = selection.isSingle() && selection.isGroupA();
        final boolean entryEditable = entry.canEdit(true);
        final boolean contextEditable = context.canEdit(true);
        return flag || entryEditable || contextEditable;
    }

    protected void applyEntry(ViewContext cx, Event entry) {
        fetchMergeInfo(cx, entry.getSingleSelection());
    }

    protected void applyNode(ViewContext cx, SelectionState2 selection) {
        final ChangeItem item = selection.getSingleItem();
        Guard.requireNonNull(item);
        fetchMergeInfo(cx, item);
    }

    protected void applyFilter(ViewContext cx, CommandContext context) {
        fetchMergeInfo(cx, context.getItem());
    }

    private void fetchMergeInfo(ViewContext cx, Node node) {
        final MergeInfoListener listener = new MergeInfoListener(new MergeInfoDialog(config), cx, config);
        final PropertyFetcher fetcher = PropertyFetcher.forWorking(node.getKind(), "svn:mergeinfo", listener);
        Operations.execute(cx.getWorkspace(), fetcher, CommandSpec.named("Get Property"));
    }
}
