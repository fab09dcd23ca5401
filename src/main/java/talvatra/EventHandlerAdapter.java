/*
 * Forwards each target-change event to SshAuthenticationPanel.showAuthFor for the owning panel,
 * ignoring the event itself.
 */
package talvatra;

class EventHandlerAdapter implements ChangeSetListener {
  final SshAuthenticationPanel owner;

  EventHandlerAdapter(SshAuthenticationPanel owner) {
    this.owner = owner;
  }

  public void onTargetChanged(ChangeEvent2 changeEvent) {
    SshAuthenticationPanel.showAuthFor(owner);
  }
}
