package talvatra;

import javax.swing.JComponent;

/**
 * Preferences page for the transactions: the automatic refresh interval (stored in seconds, edited
 * in whole minutes) and the identifier that labels the project's transactions.
 */
final class MemorySettingsPage implements NamedComponent {
  private final int width;
  private final IntegerRangeField refreshField;
  private final TextFieldEditor identifierField;

  public MemorySettingsPage(int width) {
    this.width = width;
    this.refreshField = SpinnerFactory.createIntegerSpinner(UiStrings2.refreshEachLabel(), 1, 1440);
    this.identifierField = new TextFieldEditor(UiStrings2.projectIdentifierLabel());
  }

  public String getTitle() {
    return UiStrings2.transactionsTitle();
  }

  public JComponent getComponent() {
    MnemonicAssigner assigner = MnemonicAssigner.create();
    assigner.addEditor(refreshField.getModel());
    assigner.addEditor(identifierField);
    assigner.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    // Rows 0 and 4 hold the descriptions, rows 2 and 6 the editors.
    builder.add(ImageFactory.createWrappedText(UiStrings2.refreshIntervalDescription(), IconSet.getSystemFont(), width), 0, 0, 1, 5);
    builder.addEditor(refreshField.getModel(), 2, 0);
    builder.add(FormLabel.createLabel(UiStrings2.minutesUnit()), 2, 4);
    builder.add(ImageFactory.createWrappedText(UiStrings2.projectIdentifierDescription(), IconSet.getSystemFont(), width), 4, 0, 1, 5);
    builder.addEditor(identifierField, 6, 0, 1, 3);
    return builder.getContainer();
  }

  public void load(ApplicationSettings settings) {
    refreshField.setIntValue(settings.getAutomaticRefreshDelaySecs() / 60);
    identifierField.setText2(settings.getProjectIdentifier());
  }

  public void save(ApplicationSettings settings) throws ItemException {
    settings.setAutomaticRefreshDelaySecs(refreshField.getIntValue() * 60);
    settings.setProjectIdentifier(identifierField.getText3());
  }
}
