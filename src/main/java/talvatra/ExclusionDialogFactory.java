package talvatra;

/**
 * Builds the dialog asking whether a server certificate that differs from the stored one is
 * accepted; rejecting is the default.
 */
final class ExclusionDialogFactory implements ParamsSupplier {
  final TargetActionChecker owner;

  ExclusionDialogFactory(TargetActionChecker owner) {
    this.owner = owner;
  }

  public Object get2() {
    TwoButtonDialogPanel dialog = new TwoButtonDialogPanel("The server certificate has changed.",
        "Accept the new certificate only if you trust the server.", true);
    dialog.setTitle(SslMessages.sslConnectionTitle());
    return dialog;
  }
}
