package talvatra;

/**
 * Pairs a view with a path state so a selection can be carried over a refresh of the same base
 * view.
 */
final class SelectionHolder {

    /**
     * Creates a new SelectionHolder on <code>root</code>. The state of
     * <code>selection</code> is kept if <code>selection</code> is not
     * <code>null</code> and resolves to the base view of <code>root</code>.
     * @param selection the (optional) SelectionHolder to keep the state from
     * @param root the root for the newly created SelectionHolder
     * @return the new SelectionHolder
     */
    public static SelectionHolder refresh(final SelectionHolder selection, final Handler3 root) {
        if (selection == null) {
            return new SelectionHolder(root);
        }

        // Only a holder whose resolved view equals the root's base view keeps its state; any other
        // view restarts at ROOT.
        if (!selection.resolve().equals(root.parent())) {
            // the SelectionHolder is based on a different view
            return new SelectionHolder(root);
        }

        // the SelectionHolder is based on the same view

        return new SelectionHolder(selection.view, RepositoryPath.resolve(selection.state, root.getName()));
    }

    private final Handler3 view;

    private final RepositoryPath state;

    private SelectionHolder(final Handler3 root) {
        this(root, RepositoryPath.ROOT);
    }

    private SelectionHolder(final Handler3 view, final RepositoryPath state) {
        this.view = view;
        this.state = state;
    }

    public Handler3 resolve() {
        return this.view.child(this.state);
    }
}
