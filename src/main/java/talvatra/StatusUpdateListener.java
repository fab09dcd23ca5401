/*
 * Reacts to tree selections that carry a node. When CheckoutLocationTask says the node's URL needs
 * confirmation, it fills a repository layout dialog from the controller's current handler,
 * revision and selected path. After the user confirms, it submits the dialog. create returns null
 * when the license is invalid, so callers must handle a missing listener. The constructor
 * registers the instance with the notifier.
 */
package talvatra;

public final class StatusUpdateListener extends AbstractChangeHandler
{
    private final CheckoutDirectoriesProvider logger;
    private final RevisionPanelController controller;
    private final ProviderHolder providerHolder;
    private final ClientContext clientContext;
    /**
     * Created on the first confirmed event and reused afterwards. It keeps the action source from
     * that first event.
     */
    private RepositoryLayoutEditor dialog;

    public static StatusUpdateListener create( TreeSelectionProvider notifier, RevisionPanelController controller, CheckoutDirectoriesProvider logger, ProviderHolder registry, ClientContext context )
    {
        if ( !License.getCurrent().isValid() )
        {
            return null;
        }
        return new StatusUpdateListener( notifier, controller, logger, registry, context );
    }

    private StatusUpdateListener( TreeSelectionProvider notifier, RevisionPanelController controller, CheckoutDirectoriesProvider logger, ProviderHolder registry, ClientContext clientContext )
    {
        super( notifier );
        this.controller = controller;
        this.providerHolder = registry;
        this.clientContext = clientContext;
        this.logger = Guard.requireNonNull( logger );
        // Self-registration means that building the object is enough to start receiving events.
        notifier.addListener(this);
    }

    protected boolean accepts( TreeSelectionProvider event )
    {
        // Events without a node are filtered out, so handleEvent can use getNode without a null
        // check.
        return event.getNode() != null;
    }

    protected void handleEvent( TreeSelectionProvider event )
    {
        final TreeNode2 status = event.getNode();

        // Continues only when the location requires confirmation. Otherwise the selection is
        // ignored.
        if ( !CheckoutLocationTask.requiresConfirmation( status.getUrl(), controller.getActionSource(), controller.getWorkspace().getNavigator() ) )
        {
            return;
        }

        final Handler3 result = controller.getSelectedHandler();
        final Long activeRevision = controller.getActiveRevision();
        final ActionSource actionSource = controller.getActionSource();

        if ( dialog == null )
        {
            dialog = new RepositoryLayoutEditor( logger, providerHolder, clientContext, actionSource );
        }
        final RepositoryPath base = controller.getTreeModel().getSelectedTreeNode();
        // The layout is reset on each event, so the reused dialog shows the current selection.
        dialog.setLayout( result, status.getNodeModel(), base, activeRevision );
        // Nothing is submitted if the user declines.
        if ( !MessageDialogs.confirm( dialog, actionSource ) )
        {
            return;
        }
        dialog.submit( controller.getDataSource(), controller.getActionSource(), controller );
    }

    /**
     * The generic overloads cast blindly, so they may only receive TreeSelectionProvider events.
     */
    protected void perform( ChangeBase event )
    {
        handleEvent( (TreeSelectionProvider) event );
    }

    protected boolean isEnabledFor( ChangeBase event )
    {
        return accepts( (TreeSelectionProvider) event );
    }
}
