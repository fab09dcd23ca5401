/*
 * Opens a TransactionSettingsPage for the store and, when the user confirms, activates the panel.
 * The page is created on the first run and reused after that. Each run starts it again with the
 * store and freshly created preferences.
 */
package talvatra;

final class TransactionSettingsAction extends ConfirmableAction {

    private final TransactionsStore selection;
    private final ActionSource context;
    private final WindowHost panel;

    private TransactionSettingsPage dialog;

    public TransactionSettingsAction(WindowHost panel, TransactionsStore selection, ActionSource actionContext) {
        this.panel = panel;
        this.selection = selection;
        this.context = actionContext;
    }

    public void run() {
        if (dialog == null) {
            dialog = new TransactionSettingsPage(context);
        }
        dialog.start(selection, TransactionsStore.createPreferences());
        // Cancelling returns without touching the panel.
        if (!MessageDialogs.confirm(dialog, context)) {
            return;
        }
        // Applies with caches being built.
        panel.activate(CacheProcessingMode.BUILD_CACHES, true);
    }
}
