/*
 * Coalescing action that calls syncPanes on its dual pane view when fired.
 */
package talvatra;

class PaneSyncAction extends CoalescingAction
{
  final DualPaneView owner;

  PaneSyncAction(DualPaneView owner, int delay, boolean flag)
  {
    super(delay, flag);
    this.owner = owner;
  }

  protected void onFire() {
    this.owner.syncPanes();
  }
}
