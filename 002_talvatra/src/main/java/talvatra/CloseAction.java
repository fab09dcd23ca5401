package talvatra;

/**
 * Closes the target when run.
 */
class CloseAction extends ConfirmableAction {
  final ClosableTarget target;

  CloseAction(ClosableTarget target) {
    super();
    this.target = target;
  }

  public void run() {
    target.close();
  }
}
