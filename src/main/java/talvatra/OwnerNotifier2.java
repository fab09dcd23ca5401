package talvatra;

/**
 * Refreshes the owner whenever a notification comes in; the event itself is not looked at.
 */
class OwnerNotifier2 implements Command<OwnerPanel> {
  final ClearSelectionAction owner;

  OwnerNotifier2(ClearSelectionAction owner) {
    this.owner = owner;
  }

  public void handleObject(OwnerPanel event) {
    ClearSelectionAction.refresh(owner);
  }
}
