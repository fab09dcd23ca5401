/*
 * Confirmable action that shows a dialog built from the app settings and the client defaults. It
 * saves the client configuration into the app settings only when the user confirms.
 */
package talvatra;

public final class ConflictResolveAction extends ConfirmableAction
{

    private final ActionSource owner;
    private final AppSettings repository;
    private final ProjectDefaults settings;
    private ObservableItemList dialog;

    public ConflictResolveAction(final ClientContext av, final ActionSource r)
    {
        this.owner = Guard.requireNonNull(r);

        this.repository = av.getAppSettings();
        this.settings = av.getClientConfiguration();
    }

    public void run()
    {
        // The dialog is built on the first run and reused on every later run.
        if (this.dialog == null) {
            this.dialog = new ObservableItemList(this.owner, SettingsRegistry.buildSettings(null, this.repository), this.settings.getDefaults());
        }

        if (!MessageDialogs.showConfirmDialog(this.dialog, this.owner)) {
            return;
        }

        this.settings.save(this.repository);
    }

}
