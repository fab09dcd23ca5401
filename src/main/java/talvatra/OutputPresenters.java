package talvatra;

/**
 * Creates the output tree entry of one command: a StatusTreeNode at the top of the output tree
 * whose history collects the command's notifications.
 */
final class OutputPresenters {

    static Resolution create(final SelectionHelper treeModel, ContextMenuProvider provider, BooleanCallback callback) {
        final StatusTreeNode node = new StatusTreeNode(provider);
        // Commands start their entry from their worker thread; the output tree changes on the EDT.
        EdtCheck.runOnEdt(new Runnable() {
            public void run() {
                treeModel.addItem(node);
                // The tree's root is hidden: it is opened here, so an entry with no detail lines shows too.
                treeModel.expandNode();
            }
        });
        return new OutputResolution(node, provider, callback);
    }

    private OutputPresenters() {
    }
}
