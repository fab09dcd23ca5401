package talvatra;

/**
 * Every change of the watched selector refreshes the navigator, as a caret move does.
 */
final class ForwardingCallback implements ChangeSetListener {
  final NavigatorContext target;

  ForwardingCallback(NavigatorContext target) {
    this.target = target;
  }

  public void onTargetChanged(ChangeEvent2 changeEvent) {
    target.refresh();
  }
}
