package talvatra;

import java.util.Date;

/**
 * License state of a running Professional demo: reminds the user of the day it expires.
 */
final class UpdateToDateCommand extends RevisionSpec {
  private final Date expiryDate;

  UpdateToDateCommand(License branch, Date expiryDate) {
    super(branch, null);
    this.expiryDate = expiryDate;
  }

  public void apply(ActionSource cb) {
    MessageDialogs.showMessage(LicenseMessages.professionalDemoReminderTitle(), LicenseMessages.demoLicenseExpiryMessage(expiryDate), null, cb);
  }
}
