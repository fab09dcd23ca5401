/*
 * Offers three whitespace modes in a combo box plus an end-of-line checkbox, and turns the choice
 * into SVNKit SVNDiffOptions. The three option objects are static and shared across panels, and
 * getDiffOptions compares them by identity, so the combo must return these same instances.
 * assignMnemonics, build and setIgnoreAncestry only forward to attach, createPanel and reset.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

public final class WhitespaceOptionsPanel {

  /**
   * Option order in the combo follows the order of addOption calls: no special handling, ignore
   * amount, ignore completely.
   */
  private static final Named ignoreNothingOption = new RuleFilter(PatchDialogLabels.getNoSpecialHandlingLabel());
  private static final Named ignoreWhitespaceOption = new RuleFilter(PatchDialogLabels.getIgnoreAmountLabel());
  private static final Named ignoreAllOption = new RuleFilter(PatchDialogLabels.getIgnoreCompletelyLabel());

  private final FlatItemList optionsModel;
  private final ActionButton optionsComboBox;
  private final CheckBox eolOptionBox;

  public WhitespaceOptionsPanel() {
    optionsModel = new FlatItemList();
    optionsComboBox = ActionButton.create(PatchDialogLabels.getWhitespaceLabel(), optionsModel);

    this.optionsComboBox.addOption(ignoreNothingOption);
    this.optionsComboBox.addOption(ignoreWhitespaceOption);
    this.optionsComboBox.addOption(ignoreAllOption);

    this.eolOptionBox = new CheckBox(PatchDialogLabels.getIgnoreEolLabel());
  }

  public void attach(MnemonicAssigner mnemonicAssigner) {
    mnemonicAssigner.addEditor(optionsComboBox);
    mnemonicAssigner.addButton(eolOptionBox);
  }

  public JComponent createPanel(FlatItemList defaultButtonProvider) {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.columnAt(0, defaultButtonProvider);
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();

    // Related spacing separates the checkbox row from the combo row.
    builder.rowAt(DialogSpaces.getCurrent().getRelatedSpacing(), optionsModel);
    builder.nextRowIndex();
    builder.place(eolOptionBox.getPanel(), 0, 0, 1, 3);
    builder.place(optionsComboBox, 2, 0, 1, 2);
    return builder.build();
  }

  public SVNDiffOptions getDiffOptions() {
    // The "no special handling" choice leaves both whitespace flags false.
    boolean ignoreAllWhitespace = optionsComboBox.getValue() == ignoreAllOption;
    boolean ignoreAmountOfWhitespace = optionsComboBox.getValue() == ignoreWhitespaceOption;
    boolean ignoreEOL = eolOptionBox.isSelected4();
    return new SVNDiffOptions(ignoreAllWhitespace, ignoreAmountOfWhitespace, ignoreEOL);
  }

  // The forms DiffViewPanel calls.
  public void assignMnemonics(MnemonicAssigner mnemonicAssigner) { attach(mnemonicAssigner); }
  public JComponent build(FlatItemList defaultButtonProvider) { return createPanel(defaultButtonProvider); }
  /**
   * The flag only controls whether reset applies the defaults; false changes nothing.
   */
  public void setIgnoreAncestry(boolean confirmed) { reset(confirmed); }

  public void reset(boolean confirmed) {
    // The defaults are restored only when confirmed is true: no whitespace handling and
    // end-of-line not ignored.
    if (confirmed) {
      // set defaults
      optionsComboBox.setValue(ignoreNothingOption);
      eolOptionBox.setSelected2(false);
    }
  }
}
