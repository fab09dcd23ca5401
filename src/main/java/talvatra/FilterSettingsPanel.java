/*
 * Builds the commit-options page: two checkboxes, a message-count field, an optional case-change
 * checkbox and a three-way overlay scope choice. It copies their values to and from
 * CommitSettings. The optional checkbox exists only when WorkingCopyFiles is enabled at
 * construction. Each method checks it for null, so the layout and both settings methods skip it in
 * the same way. getComponent first assigns mnemonics and then builds one of two grids, which
 * differ only by the extra checkbox row.
 */
package talvatra;

import javax.swing.JComponent;

final class FilterSettingsPanel implements NamedComponent {

  private final FlatItemList spacer = new FlatItemList();
  private final CheckBox sourceField;
  private final CheckBox targetField;
  private final CheckBox extraField;
  private final IntegerRangeField slider;
  private final ActionButton radioGroup;

  public FilterSettingsPanel() {
    sourceField = new CheckBox(CommitOptionLabels.remindEnterMessage());
    targetField = new CheckBox(CommitOptionLabels.trimWhitespace());
    // The count field is created with the bounds 10 and 50.
    slider = IntegerRangeField.createWithRange(new PatternTextFieldEditor(CommitOptionLabels.rememberUpTo(), CommitOptionLabels.enteredMessages()), 10, 50);
    extraField = WorkingCopyFiles.isEnabled() ? new CheckBox(CommitOptionLabels.warnCaseChanged()) : null;

    // The choice group is bound to the spacer list, which getComponent later hands to the nested
    // grid's first row.
    radioGroup = ActionButton.create(CommitOptionLabels.forFileCommits(), spacer);
    radioGroup.addChoice(CommitOptionLabels.noWarnMissed(), OverlayScope.OFF);
    radioGroup.addChoice(CommitOptionLabels.warnMissedDirectories(), OverlayScope.DIRECTORIES_ONLY);
    radioGroup.addChoice(CommitOptionLabels.warnMissedDirsAndFiles(), OverlayScope.DIRECTORIES_AND_FILES);
  }

  public JComponent getComponent() {
    // finish is called only after every field and the choice group have been added to the
    // assigner.
    MnemonicAssigner mnemonics = MnemonicAssigner.create();

    mnemonics.addButton(sourceField);
    mnemonics.addEditor(slider.getModel());
    mnemonics.addButton(targetField);

    if (extraField != null) {
      mnemonics.addButton(extraField);
    }

    radioGroup.addTo(mnemonics);

    mnemonics.finish();

    FormLayoutBuilder groupBuilder = new FormLayoutBuilder();
    groupBuilder.nextColumnIndex();
    groupBuilder.nextMinorColumnIndex();
    groupBuilder.nextResizeColumnIndex();

    groupBuilder.rowAt(0, spacer);
    groupBuilder.nextResizeRowIndex();
    groupBuilder.addComponent(radioGroup, 0, 0, 2, 1);

    if (extraField == null) {
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.nextColumnIndex();
      builder.nextMinorColumnIndex();
      builder.nextResizeColumnIndex();

      // Seven rows alternate between content and related gaps. This gives content rows 0, 2, 4 and
      // 6 for the two checkboxes, the count field and the choice group.
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();

      // the source/target checkbox
      builder.add(sourceField.getFieldComponent(), 0, 0, 1, 3, true, true, true, false);
      builder.add(targetField.getFieldComponent(), 2, 0, 1, 3, true, true, true, false);

      builder.addEditor(slider.getModel(), 4, 0);
      builder.addComponent(groupBuilder.getContainer(), 6, 0, 1, 3);
      return builder.getContainer();
    } else {
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.nextColumnIndex();
      builder.nextMinorColumnIndex();
      builder.nextResizeColumnIndex();

      // With the extra checkbox, nine rows give content rows 0 to 8 in steps of two. The extra
      // checkbox takes row 4 and pushes the count field and the group down.
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextRowIndex();

      builder.add(sourceField.getFieldComponent(), 0, 0, 1, 3, true, true, true, false);
      builder.add(targetField.getFieldComponent(), 2, 0, 1, 3, true, true, true, false);
      builder.add(extraField.getFieldComponent(), 4, 0, 1, 3, true, true, true, false);

      builder.addEditor(slider.getModel(), 6, 0);
      builder.addComponent(groupBuilder.getContainer(), 8, 0, 1, 3);
      return builder.getContainer();
    }
  }

  public String getTitle() {
    return PreferenceLabels.getCommitLabel();
  }

  /**
   * Loads the values from the supplied {@link CommitSettings} object.
   */
  public void loadSettings(CommitSettings settings) {
    sourceField.setSelected2(settings.getRemindToEnterCommitMessage());
    targetField.setSelected2(settings.getTrimWhitespacesFromCommitMessage());
    slider.setValue(settings.getMaxCommitMessagesToRemember());

    if (extraField != null) {
      extraField.setSelected2(settings.getWarnForCaseChangedFiles());
    }
    // The scope is selected by value and must match one of the three choices added in the
    // constructor.
    radioGroup.setValue(settings.getOverlayScope());
  }

  /**
   * Collects the field data and stores it in the supplied {@link CommitSettings} object.
   */
  public void saveSettings(CommitSettings settings) throws ItemException {
    settings.setRemindToEnterCommitMessage(sourceField.isSelected4());
    settings.setTrimWhitespacesFromCommitMessage(targetField.isSelected4());
    settings.setMaxCommitMessagesToRemember(slider.getValue());

    if (extraField != null) {
      settings.setWarnForCaseChangedFiles(extraField.isSelected4());
    }
    // The cast relies on the group holding only OverlayScope values, which the constructor
    // guarantees.
    settings.setOverlayScope((OverlayScope) radioGroup.getValue());
  }
}
