package talvatra;

/**
 * License state of an unreadable or refused license file: the program goes on in Foundation mode.
 */
final class DoubleParamCommand extends RevisionSpec {
  DoubleParamCommand(License branch) {
    super(branch, null);
  }

  public void apply(ActionSource cb) {
    MessageDialogs.showWarningDialog(LicenseMessages.invalidLicenseFileTitle(),
                                     LicenseMessages.invalidLicenseFileMessage() + "\n" + LicenseMessages.foundationModeMessage(), null, cb);
  }
}
