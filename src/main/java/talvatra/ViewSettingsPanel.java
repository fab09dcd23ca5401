/*
 * Maps three refresh flags of the transaction view settings onto check boxes and back. A caller
 * loads the settings into the boxes, builds the component with createPanel, and later writes the
 * ticked states back with save. The refresh-after-command box is created only while the file
 * monitor is active, and load, save and createPanel each branch on whether it is present.
 */
package talvatra;

import javax.swing.JComponent;

final class ViewSettingsPanel {
  private final CheckBox refreshPeriodicBox;
  private final CheckBox refreshAfterCommandBox;
  private final CheckBox refreshAfterLoadBox;

  public ViewSettingsPanel() {
    // The refresh-after-command box exists only when this is supported; otherwise it stays null
    // and every use checks for that.
    final boolean grouped = FileMonitor.getInstance().isActive();

    this.refreshPeriodicBox = new CheckBox(ViewStrings.refreshIntervalDescription());
    this.refreshAfterLoadBox = new CheckBox(ViewStrings.refreshAfterLoadLabel());
    this.refreshAfterCommandBox = grouped
      ? new CheckBox(ViewStrings.refreshAfterCommandLabel())
      : null;
    // The box exists only when grouped is true, so this call always passes true.
    if (refreshAfterCommandBox != null) {
      refreshAfterCommandBox.setEnabledState(grouped);
    }
  }

  /**
   * Without a prior load, save writes back whatever state the boxes were created with.
   */
  public void load(TransactionViewSettings viewSettings) {
    refreshPeriodicBox.setSelected2(viewSettings.isAutomaticRefresh());
    refreshAfterLoadBox.setSelected2(viewSettings.isRefreshAfterLoadingProject());
    if (refreshAfterCommandBox != null) {
      refreshAfterCommandBox.setSelected2(viewSettings.isRefreshAfterChange());
    }
  }

  /**
   * Without the refresh-after-command box, that setting is left untouched.
   */
  public void save(TransactionViewSettings viewSettings) {
    // Each flag is written from its box's current state, whether or not it changed.
    viewSettings.setAutomaticRefresh(refreshPeriodicBox.isSelected4());
    viewSettings.setRefreshAfterLoadingProject(refreshAfterLoadBox.isSelected4());
    if (refreshAfterCommandBox != null) {
      viewSettings.setRefreshAfterChange(refreshAfterCommandBox.isSelected4());
    }
  }

  /**
   * Mnemonics are assigned before layout. The extended three-row layout is used only when the
   * third box exists.
   */
  public JComponent createPanel() {
    final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
    mnemonicAssigner.addButton(refreshPeriodicBox);
    mnemonicAssigner.addButton(refreshAfterLoadBox);
    if (refreshAfterCommandBox != null) {
      mnemonicAssigner.addButton(refreshAfterCommandBox);
    }
    mnemonicAssigner.finish();

    if (refreshAfterCommandBox != null) {
      return createExtendedPanel();
    }

    return createBasicPanel();
  }

  /**
   * Only called when refreshAfterCommandBox is non-null, because it uses that box directly.
   */
  private JComponent createExtendedPanel() {
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();

    builder.nextRowIndex();
    builder.addRowGap();
    builder.addColumnGap();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    // The boxes sit at rows 0, 2 and 4 in the order periodic, after-load, after-command, which
    // matches the mnemonic order in createPanel.
    builder.add(refreshPeriodicBox.getComponent(), 0, 0, 1, 1, true, true, true, false);
    builder.add(refreshAfterLoadBox.getComponent(), 2, 0, 1, 1, true, true, true, false);
    builder.add(refreshAfterCommandBox.getComponent(), 4, 0, 1, 1, true, true, true, false);

    return builder.build();
  }

  /**
   * Two-row variant without the refresh-after-command box.
   */
  private JComponent createBasicPanel() {
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    // Rows 0 and 2 are the same as in the extended form, so the first two boxes keep their
    // positions in both variants.
    builder.add(refreshPeriodicBox.getComponent(), 0, 0, 1, 1, true, true, true, false);
    builder.add(refreshAfterLoadBox.getComponent(), 2, 0, 1, 1, true, true, true, false);

    return builder.build();
  }
}
