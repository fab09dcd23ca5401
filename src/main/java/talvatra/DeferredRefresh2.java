package talvatra;

/**
 * Run by the relocate dialog's connection check once it succeeds: saves the edited profile and
 * closes the dialog.
 */
final class DeferredRefresh2 implements Runnable {
  private final RelocateDialog owner;

  DeferredRefresh2(RelocateDialog owner) {
    this.owner = owner;
  }

  public void run() {
    RelocateDialog.saveAndClose(owner);
  }
}
