package talvatra;

/**
 * Goes back in the help history; enabled while that history has an entry.
 */
final class HelpBackAction extends ConfirmableAction implements Reloadable3 {
  private final HelpNavigator navigator;
  private final ObservableList history;

  HelpBackAction(HelpNavigator navigator, String name, ObservableList history) {
    this.navigator = navigator;
    this.history = history;
    setName(name);
    history.addListener(this);
    refresh5();
  }

  public void run() {
    HelpNavigator.backFrom(navigator);
  }

  public void refresh5() {
    setEnabled(!history.isEmpty());
  }
}
