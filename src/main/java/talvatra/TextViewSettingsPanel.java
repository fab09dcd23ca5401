/*
 * Edits three text view settings, tab size, whitespace display and line numbers, through one
 * IntegerRangeField and two CheckBoxes. create wraps a settings object in ViewHolder and hands it
 * to SettingsDialogAction. load copies values into the editors, save writes them back, and
 * createPanel lays them out in a FormLayoutBuilder grid. addTo registers the same three editors
 * with a MnemonicAssigner.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Panel to set the text view settings.
 */
public class TextViewSettingsPanel {

  public static SettingsDialogAction create(ChangeNotifiable listener,
                                       TextViewSettings setting, ChangeAcceptor settings, ActionSource actionSource) {
    return new SettingsDialogAction(new ViewHolder(setting), listener, settings, actionSource);
  }

  /**
   * Tab size is limited to the range 1 through 16.
   */
  private final IntegerRangeField tabSizeField = IntegerRangeField.create(SettingsStrings.getTabSizeLabel(), 1, 16);
  private final CheckBox showWhitespacesBox = new CheckBox(SettingsStrings.getShowWhitespacesLabel());
  private final CheckBox showLineNumbersBox = new CheckBox(SettingsStrings.getShowLineNumbersLabel());

  public void load(TextViewSettings settings) {
    tabSizeField.setValue(settings.getTabSize());
    showWhitespacesBox.setSelected2(settings.getShowWhitespaces());
    showLineNumbersBox.setSelected2(settings.getShowLineNumbers());
  }

  public void save(TextViewSettings settings) throws ItemException {
    // Writes the values back in the same order load reads them.
    settings.setTabSize(tabSizeField.getValue());
    settings.setShowWhitespaces(showWhitespacesBox.isSelected4());
    settings.setShowLineNumbers(showLineNumbersBox.isSelected4());
  }

  public JComponent createPanel() {
    FormLayoutBuilder formBuilder = new FormLayoutBuilder();
    // The grid's columns and rows are all declared before any component is added; the add calls
    // below place components by index into these slots.
    formBuilder.nextColumnIndex();
    formBuilder.nextMinorColumnIndex();
    formBuilder.nextColumnIndex();
    formBuilder.nextResizeColumnIndex();
    formBuilder.nextRowIndex();
    formBuilder.nextRelatedRowIndex();
    formBuilder.nextRowIndex();
    formBuilder.nextRelatedRowIndex();
    formBuilder.nextRowIndex();
    formBuilder.addEditor(tabSizeField.getModel(), 0, 0);
    formBuilder.addComponent(showWhitespacesBox.getComponent(), 2, 0, 1, 4, true, true, true, false);
    formBuilder.addComponent(showLineNumbersBox.getComponent(), 4, 0, 1, 4, true, true, true, false);
    return formBuilder.build();
  }

  public void addTo(MnemonicAssigner assigner) {
    assigner.addEditor(tabSizeField.getModel());
    assigner.addButton(showWhitespacesBox);
    assigner.addButton(showLineNumbersBox);
  }

}
