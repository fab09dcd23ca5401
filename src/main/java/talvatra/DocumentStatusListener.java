package talvatra;

/**
 * Shows the repository location of the selected directory as the status bar hint whenever the
 * document selection changes. Without a project or a versioned directory the hint is cleared.
 */
final class DocumentStatusListener implements Refreshable {
    private final MainFrame frame;
    private final StatusBar statusBar;
    private final NodeLabelProvider labels;
    private final DocumentPanelController documents;

    DocumentStatusListener(MainFrame frame, StatusBar statusBar, NodeLabelProvider labels, DocumentPanelController documents) {
        this.frame = Guard.requireNonNull(frame);
        this.statusBar = Guard.requireNonNull(statusBar);
        this.labels = Guard.requireNonNull(labels);
        this.documents = Guard.requireNonNull(documents);
    }

    public void refresh() {
        TreeItem node = frame.getProject() != null ? documents.createOperation(false) : null;
        Fetcher directory = node instanceof ProjectNode ? ((ProjectNode) node).getDirectory() : null;
        Handler3 url = directory != null ? directory.getSource() : null;
        statusBar.setHint(url != null ? labels.labelOf(url) : null);
    }
}
