/*
 * Panel for marking a conflict resolved. A mode switch says how to treat the conflict, and an
 * action button picks a concrete SVNConflictChoice from the options list. The button is enabled
 * only while the mode is not AS_IS. This is re-checked in the constructor, on each refresh from
 * the switch, and when the switches are enabled or disabled.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNConflictChoice;

final class ConflictResolverPanel extends ButtonPanelBase implements Refreshable {
  private final FlatItemList options = new FlatItemList();
  private final ViewModeSwitch choiceSelector;
  private final ActionButton actionButton;

  public ConflictResolverPanel(PanelProvider panelProvider, ActionSource actionSource) {
    choiceSelector = new ViewModeSwitch(panelProvider, actionSource);
    actionButton = ConflictResolutions.createButton(ConflictResolveStrings.fileContent(), options);

    setTitle(ConflictResolveStrings.markResolved());

    choiceSelector.addRefreshListener(this);
    updateActionState();
  }

  protected JComponent createPanel() {
    // Both controls register before finish, so mnemonics are assigned across the whole panel in
    // one pass.
    MnemonicAssigner builder = MnemonicAssigner.create();
    choiceSelector.registerWith(builder);
    actionButton.registerWith(builder);
    builder.finish();

    FormLayoutBuilder layout = new FormLayoutBuilder();

    FlatItemList list = new FlatItemList();
    layout.columnAt(0, list);
    layout.nextRowIndex();

    layout.nextRelatedRowIndex();

    layout.addLabelColumn();
    layout.addFillColumn();
    layout.addColumnGap();

    layout.rowAt(0, options);
    layout.addFillRow();

    layout.addComponent(choiceSelector.buildComponent(list), 0, 0, 1, 3);
    layout.addComponent(actionButton, 2, 0, 2, 1);

    return layout.getContainer();
  }

  public void refresh() {
    updateActionState();
  }

  protected void onShow() {
    super.onShow();

    // Each showing starts from AS_IS with a cleared button selection, so an earlier choice is not
    // carried over.
    choiceSelector.setMode(ChoiceMode.AS_IS);
    ConflictResolutions.resetSelection(actionButton);
  }

  public ChoiceMode getChoice() {
    return choiceSelector.getMode();
  }

  public SVNConflictChoice getConflictChoice() {
    return ConflictResolutions.toChoice(actionButton);
  }

  public void setOptionsEnabled(boolean z) {
    // Disabling the switches does not by itself disable the button; its state still follows the
    // current mode.
    choiceSelector.setSwitchesEnabled(z);
    updateActionState();
  }

  private void updateActionState() {
    actionButton.setEnabledState(choiceSelector.getMode() != ChoiceMode.AS_IS);
  }
}
