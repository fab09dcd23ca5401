package talvatra;

/**
 * Moves the page back to the previous view.
 */
class ReloadAction2 extends ConfirmableAction {
  final ItemPage owner;

  ReloadAction2(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    owner.showPrevious();
  }
}
