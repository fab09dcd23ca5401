package talvatra;

/**
 * Moves the page to its next view.
 */
class ReloadAction2 extends ConfirmableAction {
  final ItemPage owner;

  ReloadAction2(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    owner.showNext();
  }
}
