package talvatra;

/**
 * Finishes the page ("Finish"): the current page's validated restore step.
 */
class FinishPageAction extends ConfirmableAction {
  final ItemPage owner;

  FinishPageAction(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    ItemPage.goFinish(owner);
  }
}
