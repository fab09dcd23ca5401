/*
 * Combines a DiffOptionsPanel2 options model with two check boxes into one form and reads their
 * state back. createComponent lays out all three controls and assigns their mnemonics together.
 * setEditable resets the model and clears the boxes. The getters forward either to the model or to
 * one of the boxes.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

final class DiffOptionsPanel {

  public DiffOptionsPanel(PanelProvider m, ActionSource r) {
    optionsModel = new DiffOptionsPanel2(m, r);
    ignoreWhitespace = new CheckBox(MergeStrings.getRecordOnlyDescription());
    ignoreEol = new CheckBox(MergeStrings.getForceDeleteLabel());
  }

  private final DiffOptionsPanel2 optionsModel;
  private final CheckBox ignoreWhitespace;
  private final CheckBox ignoreEol;

  /**
   * All three controls are handed to the mnemonic builder before finish, then placed at positions
   * 0, 2 and 4 with the added gaps between them.
   */
  public JComponent createComponent() {
    MnemonicAssigner builder = MnemonicAssigner.create();
    optionsModel.writeTo(builder);
    builder.addButton(ignoreWhitespace);
    builder.addButton(ignoreEol);
    builder.finish();

    FormLayoutBuilder layout = new FormLayoutBuilder();
    layout.nextColumnIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.add(optionsModel.createComponent(), 0, 0);
    layout.add(ignoreWhitespace.getComponent(), 2, 0);
    layout.add(ignoreEol.getComponent(), 4, 0);
    return layout.getContainer();
  }

  /**
   * Resets the options model with the given flag and always clears both check boxes.
   */
  public void setEditable(boolean b) {
    optionsModel.reset(b);
    ignoreWhitespace.setSelected2(false);
    ignoreEol.setSelected2(false);
  }

  /**
   * Reports the model's modified flag rather than the state of either check box.
   */
  public boolean isWhitespaceIgnored() {
    return optionsModel.isModified();
  }

  /**
   * The SVNDiffOptions come from the model alone; neither check box feeds into them.
   */
  public SVNDiffOptions getDiffOptions() {
    return optionsModel.getDiffOptions();
  }

  public ChoiceMode getContext() {
    return optionsModel.getColorSettings();
  }

  public boolean isEolIgnored() {
    return ignoreEol.isSelected4();
  }

  /**
   * Reads the first check box, the one labelled with getRecordOnlyDescription.
   */
  public boolean isIgnoreFlagSet() {
    return ignoreWhitespace.isSelected4();
  }
}
