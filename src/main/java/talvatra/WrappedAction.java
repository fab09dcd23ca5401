/*
 * Adapts a KeyboardActionButton to ConfirmableAction: running it calls the button's performAction.
 */
package talvatra;

/**
 * Wraps an action.
 */
class WrappedAction extends ConfirmableAction {
  final KeyboardActionButton action;

  WrappedAction(KeyboardActionButton action) {
    this.action = action;
  }

  public void run() {
    action.performAction();
  }
}
