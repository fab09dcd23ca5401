package talvatra;

import javax.swing.JComponent;

/**
 * UI controller used to configure a {@link ScanSettings}.
 */
final class RemoteScanOptionsPanel {
    /**
     * Refresh flags.
     */
    private final CheckBox hostField = new CheckBox(RefreshStrings.getRemoteStateWithRefreshLabel());
    /**
     * portField is the externals box and userField the locks box; hostField is the
     * refresh-with-local-refresh box.
     */
    private final CheckBox portField = new CheckBox(RefreshStrings.getExternalsLabel());
    private final CheckBox userField = new CheckBox(RefreshStrings.getLocksLabel());

    /**
     * Constructor.
     */
    public RemoteScanOptionsPanel() {
    }

    /**
     * Builds a new panel containing this controller's check boxes.
     *
     * @return the panel.
     */
    public JComponent getComponent() {
        return buildPanel();
    }

    public JComponent buildPanel() {
        // Columns at 0 and 2, rows at 0, 2 and 4. hostField spans row 0; the heading sits in
        // column 0 of row 2, and the other two boxes are stacked in column 2.
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addColumn();
        builder.addColumnGap();
        builder.addColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.add(FormLabel.createLabel(RefreshStrings.getRemoteStateHeading()), 2, 0);
        builder.add(portField.getLayoutComponent(), 2, 2, 1, 1, true, true, true, false);
        builder.add(userField.getLayoutComponent(), 4, 2, 1, 1, true, true, true, false);
        builder.add(hostField.getLayoutComponent(), 0, 0, 1, 3, true, true, true, false);
        return builder.build();
    }

    /**
     * Registers this controller's check boxes with the specified mnemonic assigner.
     *
     * @param support the mnemonic assigner.
     */
    public void addComponents(final MnemonicAssigner support) {
        // Registered in the same order as they appear from top to bottom.
        support.addButton(hostField);
        support.addButton(portField);
        support.addButton(userField);
    }

    /**
     * Sets the values of this panel.
     *
     * @param settings the settings to show.
     */
    public void loadValues(ScanSettings settings) {
        // Each box must map to the same setting here and in storeValues.
        hostField.setSelected2(settings.isRemoteStateRefreshWithLocalRefresh());
        portField.setSelected2(settings.isRemoteStateScanExternals());
        userField.setSelected2(settings.isRemoteStateScanLocks());
    }

    /**
     * Persist the values set by this panel.
     *
     * @param settings the settings to store to.
     */
    public void storeValues(ScanSettings settings) {
        settings.setRemoteStateRefreshWithLocalRefresh(hostField.isSelected4());
        settings.setRemoteStateScanExternals(portField.isSelected4());
        settings.setRemoteStateScanLocks(userField.isSelected4());
    }

    // The forms CompositeSectionPanel calls.
    public void register(MnemonicAssigner support) {
        addComponents(support);
    }

    public void addListener(ScanSettings settings) {
        loadValues(settings);
    }

    public void removeListener(ScanSettings settings) {
        storeValues(settings);
    }
}
