/*
 * Each onProgress call obtains a DocumentWindow from the subclass's createHandler, invoked through
 * EdtCheck.callOnEdt with a CreateHandlerCall. It then loads the entry and the settings' clipboard
 * into that window.
 */
package talvatra;

public abstract class RemoteCommandRunner
    implements BuiltInConflictSolver
{
    private final ServiceRegistry settings;

    protected abstract DocumentWindow createHandler(String client, ServiceRegistry settings);

    protected RemoteCommandRunner(ServiceRegistry settings)
    {
        this.settings = Guard.requireNonNull(settings);
    }

    public final void onProgress(final ConflictPanelModel entry, final String client)
    {
        final DocumentWindow window = (DocumentWindow) EdtCheck.callOnEdt(new CreateHandlerCall(this, client));

        window.loadFrom(entry, settings.getClipboard());
    }

    /**
     * Static accessor that gives package classes such as the call object access to the settings.
     */
    static ServiceRegistry getSettings(RemoteCommandRunner runner)
    {
        return runner.settings;
    }
}
