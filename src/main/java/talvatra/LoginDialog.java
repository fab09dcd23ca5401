/*
 * Dialog page that collects a username and a password below a read-only notice. validate requires
 * a non-empty username before running the base checks. connect, which restore also reaches, asks
 * the owner to show a repository page. That page is backed by a RepositoryCreator built from the
 * model's working copy root, the entered credentials, the callback and both contexts. The panel is
 * built once in the constructor and returned by getComponent.
 */
package talvatra;

import javax.swing.JComponent;

final class LoginDialog extends AbstractPanel {

  private final JComponent content;
  private final PageProgressTask owner;
  private final SvnExecutables callback;
  private final TextFieldEditor usernameField;
  private final PasswordTextField passwordField;
  private final ActionSource context;

  public LoginDialog(final PageProgressTask owner, final SvnExecutables callback, final ActionSource context) {
    super(LocalRepositoryTexts.getUsernameLabel());

    this.owner = owner;
    this.callback = callback;
    this.context = context;

    this.usernameField = new TextFieldEditor(LocalRepositoryTexts.getUsernameFieldLabel());
    this.passwordField = new PasswordTextField(LocalRepositoryTexts.getPasswordLabel());

    // Built last, after the fields it lays out have been created.
    this.content = buildPanel();
  }

  public JComponent getComponent() {
    return content;
  }

  public void validate() throws ItemException {
    // The username check runs before super.validate, so a missing name is reported on the username
    // field first.
    if (usernameField.getNonEmptyText() == null) {
      throw new ItemException(usernameField, "Please specify a username.");
    }

    super.validate();
  }

  public void connect(final MainWindowModel model) {
    // The username passed here comes from the same getNonEmptyText call that validate checks.
    owner.showPath(LocalRepositoryTexts.getRepositoryLabel(), new RepositoryCreator(
        model,
        model.getWorkingCopyRoot(),
        usernameField.getNonEmptyText(),
        passwordField.getValue(),
        callback,
        model.getContext2(),
        context));
  }

  private JComponent buildPanel() {
    final MnemonicAssigner group = MnemonicAssigner.create();
    group.addItem(usernameField);
    group.addItem(passwordField);
    group.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.add(ImageFactory.createWrappedText(LocalRepositoryTexts.getReadOnlyNotice(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);

    builder.add(usernameField, 2, 0);
    builder.add(passwordField, 4, 0);

    return builder.getContainer();
  }

  public void restore(final ItemPage state) {
    // The cast requires the restored page state to be a MainWindowModel; anything else fails with
    // ClassCastException.
    connect((MainWindowModel) state);
  }
}
