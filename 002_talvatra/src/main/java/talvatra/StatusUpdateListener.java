package talvatra;

/**
 * Registers itself with the notifier and asks for confirmation before running the revision action
 * for a changed node.
 */
public final class StatusUpdateListener extends AbstractChangeHandler
{
    private final MessageLogger logger;
    private final RevisionPanelController controller;
    private final ProviderHolder providerHolder;
    private final ClientContext clientContext;
    private RevisionActionDialog dialog;

    /**
     * Returns null when the license is invalid; otherwise the new instance is already registered
     * as a listener.
     */
    public static StatusUpdateListener create( NodeChangeSource notifier, RevisionPanelController controller, MessageLogger logger, ProviderHolder registry, ClientContext context )
    {
        if ( !License.getCurrent().isValid() )
        {
            return null;
        }
        return new StatusUpdateListener( notifier, controller, logger, registry, context );
    }

    private StatusUpdateListener( NodeChangeSource notifier, RevisionPanelController controller, MessageLogger logger, ProviderHolder registry, ClientContext clientContext )
    {
        super( notifier );
        this.controller = controller;
        this.providerHolder = registry;
        this.clientContext = clientContext;
        this.logger = (MessageLogger) Guard.requireNonNull( logger );
        notifier.addListener(this);
    }

    protected boolean accepts( NodeChangeSource event )
    {
        // Events without a node are skipped, so handleEvent can assume a non-null node.
        return event.getNode() != null;
    }

    protected void handleEvent( NodeChangeSource event )
    {
        final TreeNode2 status = event.getNode();

        if ( !CheckoutTask2.requiresConfirmation( status.getState(), controller.getActionSource(), controller.getContext().getSettings() ) )
        {
            return;
        }

        final RevisionResult result = controller.getResult();
        final Long activeRevision = controller.getActiveRevision();
        final ActionSource actionSource = controller.getActionSource();

        // The dialog is created once and reused; later events only init it again, and it keeps the
        // action source from the first event.
        if ( dialog == null )
        {
            dialog = new RevisionActionDialog( logger, providerHolder, clientContext, actionSource );
        }
        final RepositoryPath base = controller.getLocation().getRepositoryPath();
        dialog.init( result, status.getNodeModel(), base, activeRevision );
        // If the user declines, nothing is executed.
        if ( !MessageDialogs.confirm( dialog, actionSource ) )
        {
            return;
        }
        dialog.execute( controller.getSelection(), controller.getActionSource(), controller );
    }

    /**
     * The generic overloads cast blindly, so they may only receive NodeChangeSource events.
     */
    protected void handleEventGeneric( ChangeSource event )
    {
        handleEvent( (NodeChangeSource) event );
    }

    protected boolean acceptsGeneric( ChangeSource event )
    {
        return accepts( (NodeChangeSource) event );
    }
}
