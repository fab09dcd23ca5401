package talvatra;

/**
 * Moves the page forward ("Next >"): the current page's validated save step.
 */
class NextPageAction extends ConfirmableAction {
  final ItemPage owner;

  NextPageAction(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    ItemPage.goNext(owner);
  }
}
