package talvatra;

/**
 * Files the notifications of one command into its output tree node and reports the end of the
 * command.
 */
final class OutputResolution implements Resolution {
    private final StatusTreeNode node;
    private final ContextMenuProvider provider;
    private final BooleanCallback callback;

    OutputResolution(StatusTreeNode node, ContextMenuProvider provider, BooleanCallback callback) {
        this.node = node;
        this.provider = provider;
        this.callback = callback;
    }

    public void onSelection(ItemMetadata item) {
        provider.populateMenu(node.getHistoryRoot(), item);
        node.load();
    }

    public void onOperation(NotifyAction action, ChangeEntry2 entry, String text) {
        provider.populateItem(node.getHistoryRoot(), action, entry, text);
        node.load();
    }

    public void onStateChanged(String message, boolean success) {
        node.setResult(message, !success);
        callback.onChanged(false);
    }
}
