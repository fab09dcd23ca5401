package talvatra;

/**
 * Creates the output tree entry of one command: a StatusTreeNode at the top of the output tree
 * whose history collects the command's notifications.
 */
final class OutputPresenters {

    static Resolution create(SelectionHelper treeModel, ContextMenuProvider provider, BooleanCallback callback) {
        final StatusTreeNode node = new StatusTreeNode(provider);
        treeModel.addItem(node);
        return new OutputResolution(node, provider, callback);
    }

    private OutputPresenters() {
    }
}
