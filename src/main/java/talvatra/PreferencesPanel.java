/*
 * Working copy settings panel with checkboxes for commit times, auto-props and, only under a valid
 * license, keeping merge inputs. load copies the settings into the boxes and save copies them
 * back. The third option is skipped in both methods when it was not created.
 */
package talvatra;

import javax.swing.JComponent;

final class PreferencesPanel implements NamedComponent {
  private final CheckBox leftOption = new CheckBox(ProjectSettingsTexts.resetCommitTimesLabel());
  private final CheckBox rightOption = new CheckBox(ProjectSettingsTexts.autoPropsLabel());
  /**
   * Null when the current license is not valid at construction; every later use checks for null.
   */
  private final CheckBox extraOption = License.getCurrent().isValid() ? new CheckBox(ProjectSettingsTexts.keepMergeInputsLabel()) : null;


  public PreferencesPanel() {
  }


  public String getTitle() {
    return ProjectSettingsTexts.workingCopyLabel();
  }


  public JComponent getComponent() {
    MnemonicAssigner mnemonics = MnemonicAssigner.create();

    mnemonics.addButton(leftOption);
    mnemonics.addButton(rightOption);
    if (extraOption != null) {
      mnemonics.addButton(extraOption);
    }

    mnemonics.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();

    builder.addColumn();
    builder.nextMinorColumnIndex();

    builder.nextResizeColumnIndex();
    builder.nextRowIndex();

    // Each further option adds a related gap row and then a content row, so the checkboxes are
    // added at indices 0, 2 and 4.
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    if (extraOption != null) {
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();
    }

    builder.add(leftOption, 0, 0);
    builder.add(rightOption, 2, 0);
    if (extraOption != null) {
      builder.add(extraOption, 4, 0);
    }

    return builder.getContainer();
  }


  public void load(WorkingCopySettings settings) {
    leftOption.setSelected2(settings.getUseCommitTimes());
    rightOption.setSelected2(settings.getUseAutoPropsFromConfigFile());
    if (extraOption != null)
      extraOption.setSelected2(settings.getKeepMergeInputFiles());
  }


  public void save(WorkingCopySettings settings) {
    settings.setUseCommitTimes(leftOption.isSelected4());
    settings.setUseAutoPropsFromConfigFile(rightOption.isSelected4());
    if (extraOption != null)
      settings.setKeepMergeInputFiles(extraOption.isSelected4());
  }
}
