/*
 * Settings panel that extends the text-compare settings with one check box for comparing with
 * base. loadSettings and saveSettings run the inherited load or save first, then read or write the
 * box, while create wraps GeneralAndCompareTabs in a dialog action.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Merge options panel that adds a compare-with-base check box.
 */
public final class StatusPanel extends TextCompareSettingsPanel {
  private final CheckBox panel = new CheckBox(MergeLabels.getCompareWithBaseLabel());

  public static SettingsDialogAction create(ChangeNotifiable worker, MergeSettings models, ChangeAcceptor listener, ActionSource dataSource) {
    return new SettingsDialogAction(new GeneralAndCompareTabs(models), worker, listener, dataSource);
  }

  public StatusPanel(boolean worker) {
    super(worker);
  }

  public void loadSettings(MergeSettings profile) {
    super.load(profile);

    // The box is loaded from hasChanges but saved as setCompareWithBase.
    panel.setSelected(profile.hasChanges());
  }

  public void saveSettings(MergeSettings profile) throws ItemException {
    // The inherited save runs first, so if it throws ItemException the compare-with-base flag is
    // never written.
    super.save(profile);

    profile.setCompareWithBase(panel.isSelected());
  }

  public JComponent getView() {
    return panel.getComponent();
  }

  /**
   * Only the check box is registered here; the inherited fields register through addGeneralTo and
   * addCompareTo.
   */
  public void addViewTo(MnemonicAssigner assigner) {
    assigner.addButton(panel);
  }

  // The forms first-commit callers use (GeneralAndCompareTabs).
  public void addGeneralTo(MnemonicAssigner assigner) {
    addTo(assigner);
  }

  public void addCompareTo(MnemonicAssigner assigner) {
    registerComponents(assigner);
  }

  public JComponent getTitleLabel() {
    return buildComponent();
  }

  public JComponent getGeneralPanel() {
    return createPanel();
  }
}
