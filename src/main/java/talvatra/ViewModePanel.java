/*
 * Settings page that chooses between a built-in and an external conflict solver. The executable
 * path and argument fields are enabled only when the external choice is selected. Two radio
 * buttons share one ButtonGroup and both report to this panel; onTargetChanged then toggles the
 * options panel. syncSelection loads a ConflictSolverSettings into the controls, and addMenuItems
 * writes the choice and the executable settings back.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class ViewModePanel implements NamedComponent, ChangeSetListener {
  private final RadioButtonOption firstRadio;
  
  private final RadioButtonOption secondRadio;
  
  private final ExecutableSettings optionsPanel;
  
  /**
   * Passed as the last argument of createWrappedText for the description text; nothing else reads
   * it.
   */
  private final int mode;
  
  public ViewModePanel(ActionSource actionSource, int mode, boolean withBaseFile) {
    Guard.requireNonNull(actionSource);
    this.mode = mode;
    ButtonGroup buttonGroup = new ButtonGroup();
    firstRadio = new RadioButtonOption(ConflictSolverLabels.getBuiltInSolverName(), buttonGroup);
    secondRadio = new RadioButtonOption(ConflictSolverLabels.getExternalSolverName(), buttonGroup);
    optionsPanel = new ExecutableSettings(actionSource);
    fillPopupMenu(optionsPanel.getArgumentsField(), withBaseFile);
    firstRadio.addListener(this);
    secondRadio.addListener(this);
    // Runs the toggle once at construction, so that the options panel's enabled state matches
    // secondRadio from the start.
    onTargetChanged(firstRadio);
  }
  
  public JComponent getComponent() {
    // The buttons and the options panel's fields are registered for mnemonics before the grid is
    // laid out.
    MnemonicAssigner mnemonics = MnemonicAssigner.create();
    optionsPanel.register(mnemonics);
    mnemonics.addButton(firstRadio);
    mnemonics.addButton(secondRadio);
    mnemonics.finish();
    FormLayoutBuilder layout = new FormLayoutBuilder();
    layout.nextColumnIndex();
    layout.nextSectionColumnIndex();
    layout.nextMinorColumnIndex();
    layout.nextResizeColumnIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.addComponent(ImageFactory.createWrappedText(ConflictSolverLabels.getDescription(), IconSet.getSystemFont(), mode), 0, 0, 1, 4);
    // The radios span all four columns, while the path and argument fields start at column 1, so
    // they sit indented under the radios.
    layout.addComponent(firstRadio.getComponent(), 2, 0, 1, 4, true, true, true, false);
    layout.addComponent(secondRadio.getComponent(), 4, 0, 1, 4, true, true, true, false);
    layout.addComponent(optionsPanel.getPathField(), 6, 1);
    layout.addComponent(optionsPanel.getArgumentsField(), 8, 1);
    return layout.getContainer();
  }
  
  public String getTitle() {
    return ConflictSolverLabels.getTitle();
  }
  
  public void onTargetChanged(ChangeEvent2 event) {
    // Events from any other source are ignored. The enabled state follows only the external radio.
    if (event == firstRadio || event == secondRadio)
      optionsPanel.setEnabled(secondRadio.isSelected2()); 
  }
  
  public void addMenuItems(ConflictSolverSettings mergeViewSettings) {
    boolean bool = secondRadio.isSelected2() ? true : false;
    mergeViewSettings.setUseExternalConflictSolver(bool);
    // The executable fields are stored even when the built-in solver is chosen.
    optionsPanel.store(mergeViewSettings.getFileStarter());
  }
  
  public void syncSelection(ConflictSolverSettings mergeViewSettings) {
    // Selects the radio that matches the stored flag, then loads the executable fields whatever
    // the choice.
    if (mergeViewSettings.getUseExternalConflictSolver()) {
      secondRadio.refresh2();
    } else {
      firstRadio.refresh2();
    } 
    optionsPanel.setValues(mergeViewSettings.getFileStarter());
  }
  
  /**
   * Builds the argument field's popup with left, right and merged file options, then base only
   * when withBaseFile is set, and encoding last.
   */
  private static void fillPopupMenu(PopupMenuItem field, boolean withBaseFile) {
    JPopupMenu jPopupMenu = new JPopupMenu();
    MouseHelper.addItem(jPopupMenu, ConflictSolverSettings.leftFileOption.createMenuItem());
    MouseHelper.addItem(jPopupMenu, ConflictSolverSettings.rightFileOption.createMenuItem());
    MouseHelper.addItem(jPopupMenu, ConflictSolverSettings.mergedFileOption.createMenuItem());
    if (withBaseFile)
      MouseHelper.addItem(jPopupMenu, ConflictSolverSettings.baseFileOption.createMenuItem()); 
    MouseHelper.addItem(jPopupMenu, ConflictSolverSettings.encodingOption.createMenuItem());
    field.setPopupMenu(jPopupMenu);
  }
}
