/*
 * Builds a panel whose one ActionButton offers four conflict options and turns the chosen one into
 * an SVNKit SVNConflictChoice of MERGED, BASE, THEIRS_FULL or MINE_FULL. The options are static
 * instances shared by every button made through the static create. Because of this, toChoice can
 * tell them apart by identity, and other code can reuse the same chooser through create, toChoice
 * and resetSelection. getChoice reads the panel's own chooser.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNConflictChoice;

final class ConflictResolutions extends ButtonPanelBase {

  private static final Named mergedOption = new RuleFilter(ConflictResolveStrings.leaveAsIs());
  private static final Named baseOption = new RuleFilter(ConflictResolveStrings.takeOld());
  private static final Named theirsOption = new RuleFilter(ConflictResolveStrings.takeNew());
  private static final Named mineOption = new RuleFilter(ConflictResolveStrings.takeWorkingCopy());

  public static ActionButton create(String labelText, FlatItemList context) {
    final ActionButton button = ActionButton.create(labelText, context);
    button.addOption(mergedOption);
    button.addOption(baseOption);
    button.addOption(theirsOption);
    button.addOption(mineOption);
    return button;
  }

  public static SVNConflictChoice toChoice(ActionButton button) {
    final Named value = (Named)button.getValue();
    // Compared with == against the shared options, so only those exact instances map; merged is
    // the remaining case and is checked last.
    if (value == baseOption) {
      return SVNConflictChoice.BASE;
    }
    if (value == theirsOption) {
      return SVNConflictChoice.THEIRS_FULL;
    }
    if (value == mineOption) {
      return SVNConflictChoice.MINE_FULL;
    }
    Guard.checkCondition(value == mergedOption);
    return SVNConflictChoice.MERGED;
  }

  public static void resetSelection(ActionButton button) {
    button.select(mergedOption);
  }

  private final FlatItemList model;
  private final ActionButton chooser;

  public ConflictResolutions() {
    this.model = new FlatItemList();
    this.chooser = create(ConflictResolveStrings.content(), model);

    setTitle(ConflictResolveStrings.markResolved());
  }

  protected JComponent createPanel() {
    final MnemonicAssigner mnemonics = MnemonicAssigner.create();
    chooser.assignMnemonics(mnemonics);
    mnemonics.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();

    builder.addRow(0, model);
    builder.nextResizeRowIndex();
    builder.addComponent(chooser, 0, 0, 2, 1);
    return builder.getContainer();
  }

  protected void onShow() {
    super.onShow();

    // Runs after super.onShow(), so each reset returns the chooser to the merged option.
    resetSelection(chooser);
  }

  public SVNConflictChoice getChoice() {
    return toChoice(chooser);

  }

  /**
   * Same as create: both names build the identical four-option button over the given list.
   */
  public static ActionButton createButton(String labelText, FlatItemList context) {
    return create(labelText, context);
  }
}
