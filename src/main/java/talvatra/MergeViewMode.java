/*
 * Named constants for four merge view layouts; each subclass builds the panel shown for a
 * ThreeWayMergeView.
 */
package talvatra;

import javax.swing.JComponent;

public abstract class MergeViewMode extends NamedConstant {

  public static final MergeViewMode VIEW_ALL = new GeneralSettingsPage("All");
  public static final MergeViewMode VIEW_LEFT_RIGHT_ABOVE_MERGE = new SplitViewPage("Left and Right above Merge");
  public static final MergeViewMode VIEW_LEFT_MERGE = new ChangeTreeLayoutPanel("Left and Merge");
  public static final MergeViewMode VIEW_MERGE_RIGHT = new AltChangeTreeLayoutPanel("Merge and Right");

  public abstract JComponent createPanel(ThreeWayMergeView compareSplitPanel);

  private MergeViewMode(String s) {
    super(s);
  }

  /**
   * Package-visible route to the private constructor for the subclasses; the marker argument is
   * ignored.
   */
  MergeViewMode(String s, EmptyMarker2 marker) {
    this(s);
  }

}
