/*
 * Couples an "Existing Change Set" radio option with a target combo. populate fills the combo and
 * enables the option only when targets exist. updateEnabledState enables the combo only while the
 * option is both enabled and selected, and buildChangeSetFactory turns the chosen target into a
 * provider.
 */
package talvatra;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class ChangeSetChooser {
  private final RadioButtonOption existingOption;
  private final FileSelectionCombo targetCombo;

  public ChangeSetChooser(ButtonGroup group) {
    existingOption = new RadioButtonOption("Existing Change Set", group);
    targetCombo = new FileSelectionCombo("Target Change Set");
  }

  public JComponent getComponent() {
    return existingOption.getComponent();
  }

  public ComponentFactory buildChangeSetFactory() {
    // Returns null while the option is unselected.
    if (!existingOption.isSelected2()) {
      return null;
    }

    // The selected node is read now and fixed in the returned provider, so later combo changes do
    // not reach it.
    final Filter2 targetNode = targetCombo.getSelectedNode();

    return new DelegatingProvider(this, targetNode);
  }

  public void populate(List targetNodes, Filter2 selection) {
    // An empty list disables the option, and the combo shows the placeholder text for that case.
    existingOption.setEnabled(targetNodes.size() > 0);

    targetCombo.populate(targetNodes, selection, "No target change set available");
  }

  public void refresh() {
    existingOption.refresh2();
  }

  public void addListener(ChangeSetListener listener) {
    existingOption.addListener(listener);
  }

  public void register(MnemonicAssigner r) {
    r.add(existingOption);
    r.add(targetCombo);
  }

  public JComponent buildTargetRow() {
    return FormLayoutBuilder.editorRow(targetCombo);
  }

  public void updateEnabledState() {
    boolean enabled = existingOption.isEnabled() && existingOption.isSelected2();

    targetCombo.setEnabled(enabled);
  }

  public void ensureSelection() {
    if (targetCombo.isEnabled()) {
      targetCombo.show(true);
    }
  }

  /**
   * Reset does nothing beyond ensureSelection, which shows the combo only when it is enabled.
   */
  public void reset() {
    ensureSelection();
  }
}
