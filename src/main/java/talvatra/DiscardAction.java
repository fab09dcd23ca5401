package talvatra;

/**
 * Moves the page forward.
 */
class DiscardAction extends ConfirmableAction {
  final ItemPage owner;

  DiscardAction(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    ItemPage.goFinish(owner);
  }
}
