package talvatra;

/**
 * Forwards every change event to the owner view, whatever the event says.
 */
class EventHandlerAdapter implements ChangeSetListener {
  final AuthenticationPanel2 owner;

  EventHandlerAdapter(AuthenticationPanel2 owner) {
    this.owner = owner;
  }

  public void onTargetChanged(ChangeEvent2 changeEvent) {
    AuthenticationPanel2.showAuthFor(owner);
  }
}
