/*
 * Menu or toolbar action that switches a ThreeWayMergeView to one fixed layout mode; the four
 * factories differ only in icon and mode. Each item adds itself as a listener of the view it
 * switches, run sets that view's mode, and updateSelection keeps the item selected only while the
 * reported mode is its own.
 */
package talvatra;

import javax.swing.Icon;

public final class LayoutModeMenuItem extends ConfirmableAction {

  public static ConfirmableAction createAllLayoutAction(ThreeWayMergeView dispatcher) {
    return new LayoutModeMenuItem(MergeLayoutIcons.getAll(), MergeViewMode.VIEW_ALL, dispatcher);
  }

  public static ConfirmableAction createLeftRightAboveMergeAction(ThreeWayMergeView dispatcher) {
    return new LayoutModeMenuItem(MergeLayoutIcons.getLeftRightAboveMerge(),
        MergeViewMode.VIEW_LEFT_RIGHT_ABOVE_MERGE,
        dispatcher);
  }

  public static ConfirmableAction createLeftMergeAction(ThreeWayMergeView dispatcher) {
    return new LayoutModeMenuItem(MergeLayoutIcons.getLeftMerge(), MergeViewMode.VIEW_LEFT_MERGE, dispatcher);
  }

  public static ConfirmableAction createRightMergeAction(ThreeWayMergeView dispatcher) {
    return new LayoutModeMenuItem(MergeLayoutIcons.getMergeRight(), MergeViewMode.VIEW_MERGE_RIGHT, dispatcher);
  }

  private final ThreeWayMergeView dispatcher;
  private final MergeViewMode layoutMode;

  private LayoutModeMenuItem(Icon icon, MergeViewMode layoutType, ThreeWayMergeView dispatcher) {
    this.dispatcher = Guard.requireNonNull(dispatcher);
    this.layoutMode = Guard.requireNonNull(layoutType);
    setIcon(icon);
    setSelectable(true);
    setSelected(true);
    dispatcher.addListener(this);
  }

  public void run() {
    dispatcher.setMode(layoutMode);
  }

  public void updateSelection(MergeViewMode layoutType) {
    // == compares references, so only the item built with the very MergeViewMode object passed in,
    // such as MergeViewMode.VIEW_ALL for the all layout, ends up selected.
    setSelectedState(layoutType == layoutMode);
  }
}
