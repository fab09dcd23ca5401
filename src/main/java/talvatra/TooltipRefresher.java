/*
 * Coalesced action that copies the status bar's current tooltip text onto the refresh label when
 * it fires.
 */
package talvatra;

class TooltipRefresher extends CoalescingAction {
  final StatusBar statusBar;

  TooltipRefresher(StatusBar statusBar, int i, boolean flag) {
    super(i, flag);
    this.statusBar = statusBar;
  }

  protected void onFire() {
    StatusBar.getRefreshLabel(statusBar).getComponent().setToolTipText(StatusBar.getTooltipText(statusBar));
  }
}
