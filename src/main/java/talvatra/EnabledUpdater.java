/*
 * On each refresh, copies the runner's isOn state into the action's enabled flag, so the button
 * follows it.
 */
package talvatra;

class EnabledUpdater implements Refreshable {
  final ConfirmableAction button;
  
  final CommandRunner state;
  
  EnabledUpdater(CommandRunner state, ConfirmableAction button) {
    this.state = state;
    this.button = button;
  }
  
  public void refresh() {
    button.setEnabled(state.isOn());
  }
}
