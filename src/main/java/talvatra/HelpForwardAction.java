package talvatra;

/**
 * Goes forward in the help history; enabled while that history has an entry.
 */
final class HelpForwardAction extends ConfirmableAction implements Reloadable3 {
  private final HelpNavigator navigator;
  private final ObservableList history;

  HelpForwardAction(HelpNavigator navigator, String name, ObservableList history) {
    this.navigator = navigator;
    this.history = history;
    setName(name);
    history.addListener(this);
    refresh5();
  }

  public void run() {
    HelpNavigator.forwardFrom(navigator);
  }

  public void refresh5() {
    setEnabled(!history.isEmpty());
  }
}
