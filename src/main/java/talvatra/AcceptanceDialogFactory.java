package talvatra;

/**
 * Builds the dialog asking whether a server certificate seen for the first time is accepted.
 */
final class AcceptanceDialogFactory implements ParamsSupplier {
  final TargetActionChecker owner;

  AcceptanceDialogFactory(TargetActionChecker owner) {
    this.owner = owner;
  }

  public Object get2() {
    TwoButtonDialogPanel dialog = new TwoButtonDialogPanel("The server certificate is not known yet.",
        "Accept the certificate only if you trust the server.", false);
    dialog.setTitle(SslMessages.sslConnectionTitle());
    return dialog;
  }
}
