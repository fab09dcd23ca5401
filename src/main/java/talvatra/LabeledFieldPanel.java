/*
 * Titled panel that lays out a default editor's label and field with a wrapped note in one column,
 * passing getText and setText through to that editor.
 */
package talvatra;

import javax.swing.JComponent;

final class LabeledFieldPanel extends ButtonPanelBase {

  private final FieldPanel fieldModel;

  public LabeledFieldPanel(RevisionSource revisionSource, ActionSource actionSource) {
    this.fieldModel = OptionsPanel2.createDefaultEditor(true, revisionSource, actionSource);

    setTitle(LogStrings.changeMessageTitle());
  }


  /**
   * The column and row definitions are declared before the add calls, which then place each
   * component by row and column index.
   */
  protected JComponent createPanel() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextRow();
    builder.nextRelatedRowIndex();
    builder.nextResizeRowIndex();
    builder.nextRelatedRowIndex();

    builder.nextRow();

    // Label in row 0, field in row 2, and note in row 4; the note wraps at a width of 400
    // in the small system font.
    builder.add(fieldModel.getLabelComponent(), 0, 0, 1, 1, true, true, true, false);
    builder.add(fieldModel.getFieldComponent(), 2, 0);
    builder.add(ImageFactory.createWrappedText(LogStrings.changeMessageNote(), IconSet.getSmallSystemFont(), 400), 4, 0);

    return builder.getContainer();
  }


  public String getText() {
    return fieldModel.getText3();
  }

  public void setText(String text) {
    fieldModel.setText2(text);
  }
}
