/*
 * Answers two yes/no questions about a URL and a checksum by asking the user. Each method builds
 * its dialog through EdtCheck.callOnEdt, fills it with the values and returns the confirmation
 * result.
 */
package talvatra;

public final class TargetActionChecker implements PairPredicate {
  private final ActionSource owner;

  public TargetActionChecker(ActionSource owner) {
    this.owner = Guard.requireNonNull(owner);
  }

  public boolean isExcluded(Handler3 url, Fingerprint md5sum) {
    TwoButtonDialogPanel dialog = (TwoButtonDialogPanel) EdtCheck.callOnEdt(new ExclusionDialogFactory(this));
    dialog.setValues(url, md5sum);
    return MessageDialogs.confirm(dialog, owner);
  }

  public boolean accepts(Handler3 url, Fingerprint md5sum) {
    TwoButtonDialogPanel dialog = (TwoButtonDialogPanel) EdtCheck.callOnEdt(new AcceptanceDialogFactory(this));
    dialog.setValues(url, md5sum);
    return MessageDialogs.confirm(dialog, owner);
  }
}
