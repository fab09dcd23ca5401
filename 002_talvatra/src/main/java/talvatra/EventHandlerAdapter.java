package talvatra;

/**
 * Forwards every change event to the owner view, whatever the event says.
 */
class EventHandlerAdapter implements ChangeSetListener {
  final ChangeSetView owner;

  EventHandlerAdapter(ChangeSetView owner) {
    this.owner = owner;
  }

  public void handleEvent(ChangeEvent2 changeEvent) {
    ChangeSetView.handleChange(owner);
  }
}
