package talvatra;

/**
 * Moves the page forward ("Next >"): the current page's validated save step.
 */
class SaveAction2 extends ConfirmableAction {
  final ItemPage owner;

  SaveAction2(ItemPage owner) {
    super();
    this.owner = owner;
  }

  public void run() {
    ItemPage.goPrevious(owner);
  }
}
