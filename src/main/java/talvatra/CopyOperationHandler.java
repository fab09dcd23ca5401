/*
 * Action that opens the file at the tree's selected node. It takes the revision, data source,
 * action source and status from the revision panel, and the client, command, editor, window and
 * session settings from the project context. It packs all of these into a FileOpenTask and submits
 * it through the panel.
 */
package talvatra;

public final class CopyOperationHandler extends AbstractChangeHandler
{
    private final RevisionPanelController source;
    private final ProjectContext4 config;
    private final MergeInfo sink;
    private final Options eventListener;

    public CopyOperationHandler(TreeSelectionProvider manager, RevisionPanelController revisionPanel, ProjectContext4 config, MergeInfo sink, Options eventListener)
    {
        super(manager);

        this.source = revisionPanel;
        this.config = Guard.requireNonNull(config);
        this.sink = Guard.requireNonNull(sink);
        this.eventListener = Guard.requireNonNull(eventListener);

        manager.addListener(this);
    }

    protected boolean isEnabledFor(TreeSelectionProvider value)
    {
        // Enabled only while a node is selected; perform relies on this, as it dereferences the
        // selected node.
        return value.getSelectedNode() != null;
    }

    protected void perform(TreeSelectionProvider root)
    {
        Handler3 url = root.getSelectedNode().getUrl();
        Long revision = source.getRevision();
        RepositoryPoolFactory pool = source.getDataSource();
        ActionSource action = source.getActionSource();
        EncodingSettings encoding = source.getStatus();

        FileOpenTask operation = new FileOpenTask(url, revision, pool, action, encoding, config.getClientFactory(), config.getCommandRunner(), config.getEditorSettings(), config.getWindowBounds(), sink, config.getSessionFactory(), eventListener);

        source.submit(operation);
    }

    protected void perform(ChangeBase change)
    {
        // The change must be a TreeSelectionProvider, or the cast throws ClassCastException.
        perform((TreeSelectionProvider) change);
    }

    protected boolean isEnabledFor(ChangeBase change)
    {
        return isEnabledFor((TreeSelectionProvider) change);
    }
}
