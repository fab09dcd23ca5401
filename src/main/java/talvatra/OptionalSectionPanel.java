package talvatra;

import javax.swing.JComponent;

/**
 * The licensed section of the Refresh page: what the main window's manual Refresh reloads, the
 * project root, the selected directory or the selected directory recursively.
 */
final class OptionalSectionPanel {

  private final FlatItemList model = new FlatItemList();

  private final ActionButton comboBox = ActionButton.create(RefreshStrings.getManualRefreshLabel(), model);

  public OptionalSectionPanel() {
    comboBox.addItem(RecursionScope.ROOT);
    comboBox.addItem(RecursionScope.SELECTED);
    comboBox.addItem(RecursionScope.SELECTED_RECURSIVE);
  }

  public void register(MnemonicAssigner group) {
    comboBox.registerWith(group);
  }

  public JComponent getComponent() {
    FormLayoutBuilder builder = new FormLayoutBuilder();

    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.rowAt(0, model);
    builder.nextResizeRowIndex();
    builder.add(comboBox, 0, 0, 2, 1);

    return builder.getContainer();
  }

  public void addListener(ScanSettings settings) {
    comboBox.setValue((Object) settings.getType());
  }

  public void removeListener(ScanSettings settings) {
    settings.setType((RecursionScope) comboBox.getValue());
  }
}
