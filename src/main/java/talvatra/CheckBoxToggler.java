package talvatra;

/**
 * Enables or disables parts of the checkout page together with the check box selection.
 */
final class CheckBoxToggler extends DeferredPanel {
  private final CheckoutPage checkoutDialog;
  private final CommitController wizard;

  CheckBoxToggler(CheckoutPage checkoutDialog, CommitController wizard) {
    super(wizard);
    this.checkoutDialog = checkoutDialog;
    this.wizard = wizard;
  }

  public void onChanged(boolean active) {
    // Keeps the page's enablement and the check box in step: both follow the same active flag.
    checkoutDialog.setEnabledState(active);
    wizard.getButtonGroup().setOkEnabled(active);
  }
}
