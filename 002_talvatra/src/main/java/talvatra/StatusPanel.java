package talvatra;

import javax.swing.JComponent;

/**
 * Merge options panel that adds a compare-with-base check box.
 */
public final class StatusPanel extends MergeOptionsPanel {
  private final CheckBox panel = new CheckBox(MergeTexts.getCompareWithBaseLabel());

  public static MergeOptionsAction create(ChangeNotifiable worker, MergeSettings models, ChangeAcceptor listener, ActionSource dataSource) {
    return new MergeOptionsAction(new MergeSettingsSource(models), worker, listener, dataSource);
  }

  public StatusPanel(boolean worker) {
    super(worker);
  }

  public void loadSettings(MergeSettings profile) {
    super.loadSettings(profile);

    // The box is loaded from hasChanges but saved as setCompareWithBase.
    panel.setSelected2(profile.hasChanges());
  }

  public void saveSettings(MergeSettings profile) throws ItemException {
    super.saveSettings(profile);

    profile.setCompareWithBase(panel.isSelected4());
  }

  public JComponent getView() {
    return panel.getLabelComponent();
  }

  public void addTo(MnemonicAssigner assigner) {
    assigner.addEditor(panel);
  }
}
