package talvatra;

/**
 * Enables or disables parts of the checkout page together with the check box selection.
 */
final class CheckBoxToggler extends DeferredPanel {
  private final CheckoutPage checkoutDialog;
  private final CommitController checkboxPanel;

  CheckBoxToggler(CheckoutPage checkoutDialog, CommitController checkboxPanel) {
    super(checkboxPanel);
    this.checkoutDialog = checkoutDialog;
    this.checkboxPanel = checkboxPanel;
  }

  public void onChanged(boolean active) {
    // Keeps the page's enablement and the check box in step: both follow the same active flag.
    checkoutDialog.setEnabledState(active);
    checkboxPanel.getButtonGroup().setOkEnabled(active);
  }
}
