/*
 * Delayed action that refreshes its search panel when the delay expires.
 */
package talvatra;

class RefreshAction extends DelayedAction {
  final SearchPanel owner;
  RefreshAction(SearchPanel panel, int delay, boolean repeat) {
    super(delay, repeat);
    owner = panel;
  }

  protected void runAction() {
    SearchPanel.refreshOwner(owner);
  }
}
