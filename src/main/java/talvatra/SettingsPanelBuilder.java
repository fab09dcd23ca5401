/*
 * Builds and binds a settings section for per-revision display. It offers check boxes for time,
 * author and file count, a trunk/branch/tag check box that exists only when the license is valid
 * at construction, and a layout preference between compact and aligned columns. buildPanel
 * registers every control with the mnemonic assigner before choosing one of two layouts. load and
 * save copy values between the controls and a TransactionDisplaySettings.
 */
package talvatra;

import javax.swing.JComponent;

public final class SettingsPanelBuilder {
  private final CheckBox leftPanel = new CheckBox(UiStrings2.timeColumn());
  private final CheckBox rightPanel = new CheckBox(UiStrings2.authorColumn());
  private final CheckBox centerPanel = new CheckBox(UiStrings2.fileCountColumn());
  /**
   * Null without a valid license; every method that uses it checks for null first or is reached
   * only when it is non-null.
   */
  private final CheckBox optionalPanel = 
      License.getCurrent().isValid() ? new CheckBox(UiStrings2.trunkBranchTagLabel()) : null;
  /**
   * Defaults to false; true stands for the aligned layout, since load and save map it to the
   * aligned-layout setting.
   */
  private final BooleanPreference buttonGroup = BooleanPreference.create(
      UiStrings2.layoutLabel(), UiStrings2.compactOption(), UiStrings2.alignedInColumnsOption(), false);

  public JComponent buildPanel(MnemonicAssigner assigner) {
    assigner.addItem(leftPanel);
    assigner.addItem(rightPanel);
    assigner.addItem(centerPanel);
    if (optionalPanel != null) {
      assigner.addItem(optionalPanel);
    }
    buttonGroup.register(assigner);

    // The layout has to match the control set, because buildWithOptional dereferences
    // optionalPanel.
    if (optionalPanel != null) {
      return buildWithOptional();
    }
    return buildDefault();
  }

  /**
   * Same as buildDefault plus one more addRow pair and the optional check box at index 6, with the
   * layout preference moved from index 6 to 8.
   */
  private JComponent buildWithOptional() {
    // create layout
    FormLayoutBuilder f = new FormLayoutBuilder();
    f.nextColumnIndex();
    f.nextMinorColumnIndex();
      f.nextResizeColumnIndex();
      f.addRow();
      f.nextRelatedRowIndex();
      f.addRow();
      f.nextRelatedRowIndex();
      f.addRow();
      f.nextRelatedRowIndex();
      f.addRow();
      f.nextRelatedRowIndex();
      f.addRow();

        
      f.add(FormLabel.createLabel(UiStrings2.showForEachRevisionLabel()), 0, 0);
      
      f.add(leftPanel.getComponent(), 0, 2, 1, 1, true, true, true, false);
      f.add(rightPanel.getComponent(), 2, 2, 1, 1, true, true, true, false);
      f.add(centerPanel.getComponent(), 4, 2, 1, 1, true, true, true, false);
      f.add(optionalPanel.getComponent(), 6, 2, 1, 1, true, true, true, false);

      f.add(FormLayoutBuilder.labeledEditorRow(buttonGroup), 8, 0, 1, 3);
      return f.getContainer();
  }

  private JComponent buildDefault() {
    // create layout
    FormLayoutBuilder f = new FormLayoutBuilder();
    f.nextColumnIndex();
    f.nextMinorColumnIndex();
      f.nextResizeColumnIndex();
      f.addRow();
      f.nextRelatedRowIndex();
      f.addRow();
      f.nextRelatedRowIndex();
      f.addRow();
      f.nextRelatedRowIndex();
      f.addRow();

      f.add(FormLabel.createLabel(UiStrings2.showForEachRevisionLabel()), 0, 0);
      
      f.add(leftPanel.getComponent(), 0, 2, 1, 1, true, true, true, false);
      f.add(rightPanel.getComponent(), 2, 2, 1, 1, true, true, true, false);
      f.add(centerPanel.getComponent(), 4, 2, 1, 1, true, true, true, false);

      f.add(FormLayoutBuilder.labeledEditorRow(buttonGroup), 6, 0, 1, 3);
      return f.getContainer();
  }

  public void load(TransactionDisplaySettings settings) {
    leftPanel.setSelected2(settings.isDisplayTime());
    rightPanel.setSelected2(settings.isDisplayAuthor());
    centerPanel.setSelected2(settings.isDisplayFileCount());
    if (optionalPanel != null) {
      optionalPanel.setSelected2(settings.isDisplayTrunkBranchTag());
    }
    buttonGroup.setValue(settings.isAlignedLayout());
  }

  public void save(TransactionDisplaySettings settings) {
    settings.setDisplayTime(leftPanel.isSelected4());
    settings.setDisplayAuthor(rightPanel.isSelected4());
    settings.setDisplayFileCount(centerPanel.isSelected4());
    // Without the optional check box, save leaves the trunk/branch/tag setting untouched.
    if (optionalPanel != null) {
      settings.setDisplayTrunkBranchTag(optionalPanel.isSelected4());
    }
    settings.setAlignedLayout(buttonGroup.isEnabled2());
  }

  // The forms first-commit callers use (TransactionSettingsPage).
  public void loadFrom(TransactionDisplaySettings settings) {
    load(settings);
  }

  public void storeTo(TransactionDisplaySettings settings) {
    save(settings);
  }
  
}
