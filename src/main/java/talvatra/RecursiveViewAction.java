/*
 * Selectable toggle action with the recursive-view title, tooltip and icon; running it only asks
 * the target panel to update its action states.
 */
package talvatra;

class RecursiveViewAction extends ConfirmableAction {
  private final SplitTreeTablePanel target;

  public RecursiveViewAction(SplitTreeTablePanel target) {
    this.target = target;
    setName(BranchViewTexts.getRecursiveViewTitle());
    setShortDescription(BranchViewTexts.getRecursiveViewTooltip());
    setIcon(TagBrowserIcons.getRecursiveIcon());
    setSelectable(true);
  }

  public void run() {
    target.updateActionStates();
  }
}
