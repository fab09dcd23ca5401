package talvatra;

/**
 * Refreshes the owner whenever a notification comes in; the event itself is not looked at.
 */
class OwnerNotifier2 implements Command<NotificationEvent> {
  final ClearSelectionAction owner;

  OwnerNotifier2(ClearSelectionAction owner) {
    this.owner = owner;
  }

  public void onNotify(NotificationEvent event) {
    ClearSelectionAction.refresh(owner);
  }
}
