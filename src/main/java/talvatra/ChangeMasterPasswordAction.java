/*
 * Runs the master password change as an action: it checks that a stored password exists, shows a
 * change panel built on the same store and prompt, then resets or changes the password using the
 * values in that panel. It reports either success or the exception message in a dialog on the
 * parent window, and all three constructor arguments pass through Guard.requireNonNull.
 */
package talvatra;

final class ChangeMasterPasswordAction extends ConfirmableAction {
  private final PasswordStore passwordStore;
  private final ActionSource parentWindow;
  private final ChangeAcceptor prompt;

  public ChangeMasterPasswordAction(PasswordStore passwordStore, ChangeAcceptor prompt, ActionSource parentWindow) {
    this.passwordStore = Guard.requireNonNull(passwordStore);
    this.prompt = Guard.requireNonNull(prompt);
    this.parentWindow = Guard.requireNonNull(parentWindow);

    setName(PasswordTexts.getLocalizedChangePasswordTitle());
    setShortDescription(PasswordTexts.getChangePasswordDescription());
  }

  public void run() {
    // Changing is refused until a password exists.
    if (!passwordStore.exists()) {
      MessageDialogs.showInfo(PasswordTexts.getChangePasswordTitle(), "No password has been set yet.", null, parentWindow);
      return;
    }

    // The panel gets the same store, so it can work with the existing password before this action
    // applies anything.
    ChangeMasterPasswordPanel changeDialog = new ChangeMasterPasswordPanel(prompt, passwordStore);
    int result = parentWindow.show(changeDialog);
    // Only dialog result 2 continues; any other result cancels.
    if (result != 2) {
      return;
    }

    String currentPassword = changeDialog.getCurrentPassword();
    String newPassword = changeDialog.getNewPassword();

    try {
      // A null current password means a reset with only the new password; otherwise the old
      // password is needed to change it.
      if (currentPassword == null) {
        passwordStore.resetWithPassword(newPassword);
      } else {
        passwordStore.changePassword(currentPassword, newPassword);
      }
    } catch (Exception e) {
      // Any exception from the store ends the run after showing its message, so no success dialog
      // follows.
      MessageDialogs.showError(PasswordTexts.getChangePasswordTitle(), e.getMessage(), null, parentWindow);
      return;
    }

    // The same null test as the store call picks the message, so a reset is reported as a reset
    // and a change as a change.
    if (currentPassword != null) {
      MessageDialogs.showInfo(PasswordTexts.getChangePasswordTitle(), "The master password has successfully been changed.", null, parentWindow);
    } else {
      MessageDialogs.showInfo(PasswordTexts.getChangePasswordTitle(), "The master password has successfully been reset.", null, parentWindow);
    }
  }
}
