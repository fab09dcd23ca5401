/*
 * Settings page for the working copy's line-ending style. It pairs a mode radio panel with an
 * action button that offers three AddOption choices for inconsistent line endings. The page
 * listens to the radio selection so the button is enabled only when the mode is not
 * LineEnding.AS_IS. loadFrom and saveTo move both values between the widgets and
 * WorkingCopySettings; load and save just delegate.
 */
package talvatra;

import javax.swing.JComponent;

final class EolStyleOptionsPanel implements NamedComponent, ChangeSetListener {

  private final ModeRadioPanel selection;
  private final FlatItemList model;
  private final ActionButton controller;

  public EolStyleOptionsPanel() {
    super();

    this.selection = new ModeRadioPanel();
    this.model = new FlatItemList();
    this.controller = ActionButton.create(ProjectSettingsTexts.inconsistentEolsLabel(), model);

    controller.addOption(AddOption.ADD_AS_IS);
    controller.addOption(AddOption.ADD_AS_BINARY);
    controller.addOption(AddOption.REPORT_ERROR);

    // Later mode changes reach onTargetChanged and rerun the same check that updateEnabled applies
    // here for the initial state.
    selection.addChangeListener(this);

    updateEnabled();
  }

  public JComponent getComponent() {
    final MnemonicAssigner group = MnemonicAssigner.create();

    selection.registerComponents(group);
    controller.registerWith(group);

    group.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addRow();
    builder.addLabelColumn();
    builder.nextMinorColumnIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextResizeColumnIndex();

    builder.rowAt(0, model);

    builder.nextRowIndex();

    // The description sits at row 0 and the radio panel at row 2, each spanning three columns.
    builder.add(ImageFactory.createWrappedText(ProjectSettingsTexts.eolStyleDescription(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
    builder.add(selection.buildPanel(model), 2, 0, 1, 3);

    // The button goes at row 4, spanning two rows and one column.
    builder.add(controller, 4, 0, 2, 1);

    return builder.getContainer();
  }

  public String getTitle() {
    return ProjectSettingsTexts.eolStyleLabel();
  }

  public void onTargetChanged(final ChangeEvent2 event) {
    updateEnabled();
  }

  public void loadFrom(final WorkingCopySettings settings) {
    selection.setSelectedMode(settings.getEolStyle());
    controller.setValue(settings.getEolInconsistentAction());
  }

  public void saveTo(final WorkingCopySettings settings) {
    settings.setEolStyle(selection.getSelectedMode());
    // The cast assumes the button holds an AddOption, which all three offered options are.
    settings.setEolInconsistentAction(((AddOption) controller.getValue()));
  }

  // The forms ComponentSet calls.
  public void load(final WorkingCopySettings settings) {
    loadFrom(settings);
  }

  public void save(final WorkingCopySettings settings) {
    saveTo(settings);
  }


  private void updateEnabled() {
    controller.setEnabledState(selection.getSelectedMode() != LineEnding.AS_IS);
  }
}
