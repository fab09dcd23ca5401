/*
 * A settings page titled "Transaction Settings" that edits the additional-locations list of a
 * TransactionViewSettings through one EntryEditorPanel. onAttached routes through storeSettings to
 * setEntries, and apply routes through restoreSettings to getEntries. Both pass the settings
 * object's own additional-locations list to the panel. The page component is built once in the
 * constructor, beside a wrapped description text.
 */
package talvatra;

import javax.swing.JComponent;

final class AdditionalLocationsPage extends SessionTask {
    private final EntryEditorPanel settingsPanel;
    private final JComponent panel;

    public AdditionalLocationsPage(EventSink2 eventSink, WorkingCopyStateProvider contextProvider, ServiceContext serviceContext, ActionSource source) {
        super(new ModelWrapper(source));

        setTitle("Transaction Settings");

        this.settingsPanel = new EntryEditorPanel(serviceContext, contextProvider, eventSink, source);
        // Built once here, so every createPanel call returns this same component instead of
        // building a new one.
        this.panel = AdditionalLocationsPage.buildPanel(settingsPanel);
    }

    protected void restoreSettings(TransactionViewSettings settings) {
        settingsPanel.getEntries(settings.getAdditionalLocations());
    }

    protected void storeSettings(TransactionViewSettings settings) {
        settingsPanel.setEntries(settings.getAdditionalLocations());
    }

    protected JComponent createPanel() {
        return panel;
    }

    private static JComponent buildPanel(EntryEditorPanel panel) {
        MnemonicAssigner buttons = MnemonicAssigner.create();
        JComponent entriesPanel = panel.buildPanel(buttons);
        // finish runs only after buildPanel has registered the editor's buttons with the assigner,
        // so those buttons are included.
        buttons.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.columnAt(0, panel.getPanel());
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextResizeRowIndex();

        // The description text is wrapped at a width of 500 and goes in the first row, and the
        // entries panel goes in the third, resizing row. Each spans the three columns set up
        // above.
        builder.add(ImageFactory.createWrappedText(ViewStrings.additionalUrlsDescription(), IconSet.getSystemFont(), 500), 0, 0, 1, 3);
        builder.add(entriesPanel, 2, 0, 1, 3);

        return builder.getContainer();
    }

    /**
     * The handler passed in must be a TransactionViewSettings, or the cast throws
     * ClassCastException. apply below has the same requirement.
     */
    protected void onAttached(Handler2 settings) {
        this.storeSettings((TransactionViewSettings) settings);
    }

    protected void apply(Handler2 settings) {
        this.restoreSettings((TransactionViewSettings) settings);
    }
}
