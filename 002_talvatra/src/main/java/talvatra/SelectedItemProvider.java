package talvatra;

final class SelectedItemProvider implements Sourced {
    final ProjectContext context;

    SelectedItemProvider(ProjectContext context) {
        this.context = context;
    }

    public RepositoryPath getSource() {
        // Returns null when nothing is selected, otherwise the selected item's root.
        TreeItem selection = context.getStatus().getSelection().getSelectedItem(false);
        return selection != null ? selection.getRoot() : null;
    }
}
