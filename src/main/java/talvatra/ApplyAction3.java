package talvatra;

/**
 * Applies the current item.
 */
class ApplyAction3 extends ConfirmableAction {
  final ItemPage owner;

  ApplyAction3(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    ItemPage.applyItem(owner);
  }
}
