package talvatra;

import javax.swing.JComponent;

/**
 * Settings page that copies transaction display settings from and to a settings node.
 */
final class TransactionSettingsPage extends SessionTask implements ContextProvider3 {
    private final SettingsPanelBuilder settings = new SettingsPanelBuilder();

    public TransactionSettingsPage(final ActionSource owner) {
        super(new ModelWrapper(owner));
        setTitle("Transaction Display Settings");
    }

    protected void readSettings(final ViewSettings2 owner) {
        settings.loadFrom(owner.getSettings());
    }

    protected void writeSettings(final ViewSettings2 owner) {
        settings.storeTo(owner.getSettings());
    }

    public WorkingCopyState getQueryGroup() {
        // This page has no working copy state.
        return null;
    }

    protected JComponent createContent() {
        final MnemonicAssigner group = MnemonicAssigner.create();
        final JComponent content = settings.buildPanel(group);
        group.finish();
        return content;
    }

    protected void onAttached(final Handler2 target) {
        // On attach the settings are written into the target, and apply reads them back.
        writeSettings((ViewSettings2)target);
    }

    protected void apply(final Handler2 target) {
        readSettings((ViewSettings2)target);
    }
}
