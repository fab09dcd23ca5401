package talvatra;

/**
 * Run by the relocate dialog's connection check once it succeeds: saves the edited profile and
 * closes the dialog.
 */
final class RelocateSaveTask implements Runnable {
  private final RelocateDialog owner;

  RelocateSaveTask(RelocateDialog owner) {
    this.owner = owner;
  }

  public void run() {
    RelocateDialog.saveAndClose(owner);
  }
}
