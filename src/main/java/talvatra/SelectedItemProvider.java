/*
 * Returns the root path of the tree item selected in the context's history, or null when nothing
 * is selected.
 */
package talvatra;

final class SelectedItemProvider implements Sourced {
    final ProjectContext context;

    SelectedItemProvider(ProjectContext context) {
        this.context = context;
    }

    public RepositoryPath getSource() {
        TreeItem selection = (TreeItem) context.getHistory().getSelectedTreeObject();
        return selection != null ? selection.getRoot() : null;
    }
}
