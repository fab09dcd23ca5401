/*
 * Action whose run step passes its owning ItemPage to the static ItemPage.applyItem.
 */
package talvatra;

class ApplyItemAction extends ConfirmableAction {
  final ItemPage owner;

  ApplyItemAction(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    ItemPage.applyItem(owner);
  }
}
