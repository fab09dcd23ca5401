/*
 * Titled input for a whole number, followed by a RevisionSyncButton only when a RevisionProvider
 * is given. createComponent lays out the field and the optional button, applyEnabled switches both
 * together, and getValue reports invalid input with a message naming the field's title.
 */
package talvatra;

import javax.swing.JComponent;

public final class NumberInputField extends ComponentPanel {

  private final IntegerRangeField field;
  private final KeyboardActionButton toggle;

  public static NumberInputField create(String title, RevisionProvider provider) {
    return new NumberInputField(title, provider);
  }

  private NumberInputField(String title, RevisionProvider provider) {
    super(title, null);
    // Range is 1 through Integer.MAX_VALUE, so zero and negative numbers fall outside it.
    this.field = IntegerRangeField.create("", 1, Integer.MAX_VALUE);
    this.toggle = provider != null ? new RevisionSyncButton(this, provider) : null;
  }

  static IntegerRangeField getField(NumberInputField owner) {
    return owner.field;
  }

  protected JComponent createComponent() {
    FormLayoutBuilder builder = new FormLayoutBuilder();

    builder.nextColumnIndex();
    builder.nextRowIndex();
    builder.add(field.getEditor().getFieldComponent(), 0, 0, 1, 1, false, true, false, true);
    if (toggle != null) {
      builder.nextColumnIndex();
      builder.add(toggle.getButton(), 0, 1);
    }
    return builder.getContainer();
  }

  protected void applyEnabled(boolean enabled) {
    field.getEditor().setEnabledState(enabled);
    if (toggle != null) {
      toggle.getAction().setEnabled(enabled);
    }
  }

  public long getValue() throws ItemException {
    try {
      return field.getValue();
    } catch (ItemException e) {
      // The caught error is replaced by one attached to the editor, e.g. "Please enter a valid
      // 'Revision'." for a field titled Revision.
      throw new ItemException(field.getEditor(), "Please enter a valid '" + getTitle() + "'.");
    }
  }

}
