/*
 * Finishes a pane update. It does nothing if the view's model differs from the applied one.
 * Otherwise, it scrolls the result to the selected target, selects a default link when none is
 * chosen, and clears the pending source and target.
 */
package talvatra;

class ProgressFinisher
  implements Runnable
{
  final BlockSlider result;
  final DualPaneView owner;

  ProgressFinisher(DualPaneView view, BlockSlider result)
  {
    this.owner = view;
    this.result = result;
  }

  public void run() {
    // When the models differ, the method returns before clearing the pending source and target.
    if (DualPaneView.modelOf(this.owner) != DualPaneView.appliedModelOf(this.owner)) {
      return;
    }

    if ((this.result != null) && (DualPaneView.selectedTargetOf(this.owner) != null)) {
      this.result.scrollTo(HitTestFactory.createLocation(DualPaneView.selectedTargetOf(this.owner), (GroupedItems)this.result.getTextSettings(), 0.5D));

      if (DualPaneView.linkerOf(this.owner).getSelection() == null) {
        DualPaneView.linkerOf(this.owner).selectDefault();
      }
    }
    DualPaneView.setSelectedSource(this.owner, null);
    DualPaneView.setSelectedTarget(this.owner, null);
  }
}
