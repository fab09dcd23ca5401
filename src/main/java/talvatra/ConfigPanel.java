/*
 * Option panel with one boolean preference for the scan-root-only option. getComponent assigns
 * mnemonics and lays the preference out in a three-column grid, load copies the option value into
 * the preference, and save writes the preference back into the option.
 */
package talvatra;

import javax.swing.JComponent;

final class ConfigPanel implements NamedComponent {

    private final FlatItemList model = new FlatItemList();

    private final BooleanPreference table =
        BooleanPreference.createWith(
            Messages.getOptionLabel(),
            Messages.getOptionMnemonic(),
            Messages.getOptionToolTip(),
            this.model,
            false);

    public ConfigPanel() {
    }

    public JComponent getComponent() {
        // The preference registers its mnemonics with a fresh assigner, and the assigner is
        // finished before the grid is built.
        final MnemonicAssigner mnemonics = MnemonicAssigner.create();
        this.table.registerMnemonics(mnemonics);
        mnemonics.finish();

        final GridBuilder builder = new GridBuilder();

        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();

        builder.addRowFor(0, this.model);
        builder.addFillRow();
        builder.add(this.table, 0, 0, 2, 1);

        return builder.getContainer();
    }

    public String getTitle() {
        return Messages.getPanelTitle();
    }

    public void load(final ScanRootOnlyOption options) {
        // Both load and save work on the ScanRootOnlyOption they are given, so the panel itself
        // keeps no copy of the option.
        this.table.setValue(options.isScanRootOnly());
    }

    public void save(final ScanRootOnlyOption options) {
        options.setScanRootOnly(this.table.isEnabled2());
    }
}
