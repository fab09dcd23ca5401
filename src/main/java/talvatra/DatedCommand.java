package talvatra;

import java.util.Date;

/**
 * License state of a license whose free updates ended before this release, within the grace
 * period: tells the user until when the new version may be evaluated.
 */
final class DatedCommand extends RevisionSpec {
  private final Date allowedUntil;

  DatedCommand(License branch, Date allowedUntil) {
    super(branch, null);
    this.allowedUntil = allowedUntil;
  }

  public void apply(ActionSource cb) {
    MessageDialogs.showWarningDialog(LicenseMessages.freeUpdatesExpiredTitle(), LicenseMessages.licenseExpiredUntilMessage(allowedUntil), null, cb);
  }
}
