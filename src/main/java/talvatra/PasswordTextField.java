/*
 * Labelled field wrapping a lazily built JPasswordField. setValue stores the real password and
 * fills the visible field with a run of spaces. hasText then decides whether getValue returns that
 * stored password or the field's own content.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

public class PasswordTextField extends FieldPanel {

  public PasswordTextField(String title) {
    super(title);
  }

  private JPasswordField field;

  private String text;

  protected JComponent createComponent() {
    return getPasswordField();
  }

  public JTextComponent getTextComponent() {
    return getPasswordField();
  }

  public String getValue() {
    if(hasText()) {
      return text;
    }
    return getText3();
  }

  public String getPassword() {
    return getValue();
  }

  public void setValue(String s) {
    this.text = s;
    reset();
  }

  /**
   * True only when getNonEmptyText gives null and the visible text consists only of spaces, which
   * is the placeholder that reset writes.
   */
  public boolean hasText() {
    if(getNonEmptyText() != null) {
      return false;
    }
    return Formatter2.consistsOnlyOf(getTextComponent().getText(), ' ');
  }

  public void setColumns2(int i) {
    getPasswordField().setColumns(i);
    // A positive column count also sets the minimum size to the preferred size, so layouts do not
    // shrink the field below it.
    if(i > 0) {
      getPasswordField().setMinimumSize(getPasswordField().getPreferredSize());
    }
  }

  public void reset() {
    // Run of spaces that stands for the stored password.
    setText2("         ");
  }

  protected String getPassword2() {
    return new String(getPasswordField().getPassword());
  }

  private JPasswordField getPasswordField() {
    if(field == null) {
      field = new JPasswordField();
      DebugDump.noop();
      field.enableInputMethods(true);
      field.addFocusListener(createFocusListener());
    }
    return field;
  }
}
