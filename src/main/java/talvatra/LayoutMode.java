/*
 * Fixed set of merge-view layouts, each building its own view component for a MergeView through
 * createView. SIDE_BY_SIDE and STACKED take their labels from TextActionStrings. The marker
 * constructor ignores its marker and only lets same-package subclasses reach the private one.
 */
package talvatra;

import javax.swing.JComponent;

public abstract class LayoutMode extends NamedConstant {
  public static final LayoutMode SIDE_BY_SIDE = new SummaryTab(TextActionStrings.getLeftBesideRightLabel());
  public static final LayoutMode STACKED = new SplitPaneTab(TextActionStrings.getLeftAboveRightLabel());

  public abstract JComponent createView(final MergeView adapter);

  private LayoutMode(final String name){
    super(name);
  }

  LayoutMode(final String name, final EmptyMarker2 marker){
    this(name);
  }
}
