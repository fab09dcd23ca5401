package talvatra;

/**
 * Selectable recursive-view toggle. Running it only makes the target refresh its action states.
 */
class RefreshAction4 extends ConfirmableAction {
  private final SplitTreeTablePanel target;

  public RefreshAction4(SplitTreeTablePanel target) {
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
