package talvatra;

/**
 * License state of an expired Professional demo: tells the user that the program goes on in
 * Foundation mode.
 */
final class RefreshHeadCommand extends RevisionSpec {
  RefreshHeadCommand(License branch) {
    super(branch, null);
  }

  public void apply(ActionSource cb) {
    MessageDialogs.showWarningDialog(LicenseMessages.professionalDemoExpiredTitle(), LicenseMessages.demoExpiredMessage(), null, cb);
  }
}
