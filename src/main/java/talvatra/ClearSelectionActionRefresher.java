/*
 * Command that refreshes the ClearSelectionAction it was built for whenever it receives an
 * OwnerPanel event; the event itself is ignored.
 */
package talvatra;

class ClearSelectionActionRefresher implements Command<OwnerPanel> {
  final ClearSelectionAction owner;

  ClearSelectionActionRefresher(ClearSelectionAction owner) {
    this.owner = owner;
  }

  public void handleObject(OwnerPanel event) {
    ClearSelectionAction.refresh(owner);
  }
}
