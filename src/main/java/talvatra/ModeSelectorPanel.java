/*
 * Lets the user choose a FrameActivationType from a combo box and moves that choice between
 * ScanSettings and the box. setMode or setSelectionSource loads the stored type, applyMode or
 * applySelection writes the box's current value back, and createPanel or createComponent lays out
 * the model and box. Which items exist is decided once, from the file monitor's state at
 * construction.
 */
package talvatra;

import javax.swing.JComponent;

final class ModeSelectorPanel {

  private final FlatItemList model;

  private final ActionButton comboBox;

  public ModeSelectorPanel() {
    this.model = new FlatItemList();
    this.comboBox = ActionButton.create(RefreshStrings.getAutoRefreshLabel(), model);

    // Items are added in display order: NEVER, then the optional WITH_FILE_MONITOR, then ALWAYS.
    comboBox.addItem(FrameActivationType.NEVER);
    // WITH_FILE_MONITOR is offered only while the file monitor is inactive.
    if (!FileMonitor.getInstance().isActive()) {
      comboBox.addItem(FrameActivationType.WITH_FILE_MONITOR);
    }
    comboBox.addItem(FrameActivationType.ALWAYS);
  }

  public void setMode(ScanSettings settings) {
    FrameActivationType mode = settings.getFrameActivationType();
    // With an active monitor, a stored WITH_FILE_MONITOR shows as ALWAYS, so applyMode then saves
    // ALWAYS.
    comboBox.select(
        FileMonitor.getInstance().isActive() && mode == FrameActivationType.WITH_FILE_MONITOR ?
        (Object) FrameActivationType.ALWAYS : (Object) mode);
  }

  public JComponent createPanel() {
    FormLayoutBuilder builder = new FormLayoutBuilder();

    builder.nextColumnIndex();

    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.rowAt(0, model);
    builder.nextResizeRowIndex();
    builder.add(comboBox, 0, 0, 2, 1);

    return builder.getContainer();
  }

  public void applyMode(ScanSettings settings) {
    // The cast holds because every item the constructor adds is a FrameActivationType.
    settings.setFrameActivationType((FrameActivationType) comboBox.getValue());
  }

  public void setData(MnemonicAssigner group) {
    setSelection(group);
  }

  public JComponent createComponent() {
    return createPanel();
  }

  public void setSelectionSource(ScanSettings settings) {
    setMode(settings);
  }

  public void applySelection(ScanSettings settings) {
    applyMode(settings);
  }

  /**
   * Mnemonics come from the shared group, so panels registered together do not reuse a key.
   */
  public void setSelection(MnemonicAssigner group) {
    comboBox.registerWith(group);
  }

}
