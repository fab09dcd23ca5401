package talvatra;

/**
 * License state of a license whose free updates ended before this release, past the grace
 * period: the program goes on in Foundation mode.
 */
final class HeadRevisionCommand extends RevisionSpec {
  HeadRevisionCommand(License branch) {
    super(branch, null);
  }

  public void apply(ActionSource cb) {
    MessageDialogs.showWarningDialog(LicenseMessages.freeUpdatesExpiredTitle(), LicenseMessages.licenseExpiredMessage(), null, cb);
  }
}
