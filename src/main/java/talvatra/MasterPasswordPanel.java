/*
 * Panel that asks for the master password. doWork passes the entered text to the validity check
 * and raises an ItemException tied to the field unless the check returns Boolean.TRUE. createPanel
 * places a wrapped prompt above the password field.
 */
package talvatra;

import javax.swing.JComponent;

final class MasterPasswordPanel extends AbstractPanel2 {
  private final PasswordTextField passwordField;
  private final Mapper validityCheck;

  public MasterPasswordPanel(Mapper validityCheck, ChangeAcceptor validator) {
    super(validator);

    this.validityCheck = validityCheck;
    this.passwordField = new PasswordTextField("Master Password");

    setTitle(PasswordTexts.getPasswordsCategory());
  }

  protected void doWork() throws ItemException {
    Object result = validityCheck.apply(passwordField.getPassword());

    // Any result other than Boolean.TRUE, including null, Boolean.FALSE or a non-Boolean object,
    // counts as a wrong password.
    if (!Boolean.TRUE.equals(result)) {
      throw new ItemException(passwordField,
          "The entered password is not correct, please retry.");
    }
  }

  protected JComponent createPanel() {
    // The grid is a fill column, a gap column and a third column, with row 0, a gap row 1 and row
    // 2.
    FormLayoutBuilder formBuilder = new FormLayoutBuilder();

    formBuilder.addFillColumn();
    formBuilder.addGapColumn();
    formBuilder.nextColumnIndex();
    formBuilder.addRow();
    formBuilder.addGapRow();
    formBuilder.addRow();

    // The label spans the three columns of row 0, above the field in row 2.
    formBuilder.add(ImageFactory.createWrappedText("Please enter the master password.", IconSet.getSystemFont(), 400), 0, 0, 1, 3);

    // Row 2, column 0: the fill column, below the gap row.
    formBuilder.add(passwordField, 2, 0);

    return formBuilder.getContainer();
  }

  public String getPassword() {
    return passwordField.getPassword();
  }
}
