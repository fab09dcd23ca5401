/*
 * Settings dialog for TransactionViewSettings with two tabs. One tab comes from a
 * ViewSettingsPanel. The other combines SettingsPanelBuilder display settings with a
 * SpinnerSettingsPanel for the display range. SessionTask calls onAttached to load a settings
 * object into the three pages and apply to write them back. Both calls cast the Handler2 context
 * to TransactionViewSettings, so any other context throws ClassCastException.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class TransactionSettingsDialog extends SessionTask {

    private final JTabbedPane tabs;
    private final ViewSettingsPanel generalPage;
    private final SettingsPanelBuilder settingsPage;
    private final SpinnerSettingsPanel optionsPage;

    public TransactionSettingsDialog(ActionSource listener) {
        super(new ModelWrapper(listener));
        setTitle("Transaction Settings");

        generalPage = new ViewSettingsPanel();
        settingsPage = new SettingsPanelBuilder();
        optionsPage = new SpinnerSettingsPanel();

        tabs = new JTabbedPane();
        // Tabs appear in the order added: the refresh page first, then the display page.
        tabs.add(ViewStrings.refreshLabel(), generalPage.createPanel());
        tabs.add(ViewStrings.displayLabel(), buildTabContent(settingsPage, optionsPage));
    }

    protected void applySettings(TransactionViewSettings logSettings) throws ItemException {
        // Pages save in order. An ItemException from the first page stops the display settings and
        // range from being written.
        generalPage.save(logSettings);

        settingsPage.save(logSettings.getDisplaySettings());
        optionsPage.saveSettings(logSettings.getDisplayRange());
    }

    protected void showSettings(TransactionViewSettings logSettings) {
        // Loading follows the same page order as saving.
        generalPage.load(logSettings);
        settingsPage.load(logSettings.getDisplaySettings());
        optionsPage.applySettings(logSettings.getDisplayRange());
    }

    protected JComponent createPanel() {
        return tabs;
    }

    private static Component buildTabContent(SettingsPanelBuilder settingsPanelBuilder, SpinnerSettingsPanel optionsPanel) {
        // Both sections register with one assigner, which is finished only after both are built.
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        JComponent columnPanel = settingsPanelBuilder.buildPanel(mnemonicAssigner);
        JComponent optionsSection = optionsPanel.buildPanel(mnemonicAssigner);
        mnemonicAssigner.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        // A section-spacing row separates the column settings from the range options.
        builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        builder.nextRowIndex();
        builder.add(columnPanel, 0, 0);
        builder.add(optionsSection, 2, 0);

        return builder.build();
    }

    protected void onAttached(Handler2 context) {
        showSettings((TransactionViewSettings) context);
    }

    protected void apply(Handler2 context) throws ItemException {
        applySettings((TransactionViewSettings) context);
    }
}
