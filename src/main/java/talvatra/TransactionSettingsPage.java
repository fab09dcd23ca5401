/*
 * Settings page for the transaction display: attaching to a target loads the store's settings into
 * the builder's panel, and apply stores the panel back. Both hooks cast the target, so it must be
 * a TransactionsStore.
 */
package talvatra;

import javax.swing.JComponent;

final class TransactionSettingsPage extends SessionTask implements WorkingCopyStateProvider {
    private final SettingsPanelBuilder settings = new SettingsPanelBuilder();

    public TransactionSettingsPage(final ActionSource owner) {
        super(new ModelWrapper(owner));
        setTitle("Transaction Display Settings");
    }

    protected void readSettings(final TransactionsStore owner) {
        settings.loadFrom(owner.getSettings());
    }

    protected void writeSettings(final TransactionsStore owner) {
        settings.storeTo(owner.getSettings());
    }

    public WorkingCopyState getQueryGroup() {
        // Returns null: this page supplies no working-copy state.
        return null;
    }

    protected JComponent createPanel() {
        final MnemonicAssigner group = MnemonicAssigner.create();
        final JComponent content = settings.buildPanel(group);
        // finish follows buildPanel, once the panel's controls are in the group.
        group.finish();
        return content;
    }

    protected void onAttached(final Handler2 target) {
        // On attach the page reads the target's settings, and apply writes them back.
        readSettings((TransactionsStore)target);
    }

    protected void apply(final Handler2 target) {
        writeSettings((TransactionsStore)target);
    }
}
