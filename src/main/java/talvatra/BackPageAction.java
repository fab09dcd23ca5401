package talvatra;

/**
 * Moves the page back to the previous view.
 */
class BackPageAction extends ConfirmableAction {
  final ItemPage owner;

  BackPageAction(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    owner.showPrevious();
  }
}
