/*
 * Refreshes the owning combined action through CombinedAction.refresh.
 */
package talvatra;

class CancelAction implements Refreshable {
  final CombinedAction owner;

  CancelAction(CombinedAction owner) {
    this.owner = owner;
  }

  public void refresh() {
    CombinedAction.refresh(this.owner);
  }
}
