/*
 * Merge-view page that places the three toolbars and all panes of a three-way merge view in a
 * single form layout and returns the built panel.
 */
package talvatra;

import javax.swing.JComponent;

final class GeneralSettingsPage extends MergeViewMode
{
  GeneralSettingsPage(String label)
  {
    super(label, null);
  }

  /**
   * The placements below depend on the column and row calls above; changing
   * that sequence shifts where each component lands.
   */
  public JComponent createPanel(ThreeWayMergeView mergeView)
  {
    FormLayoutBuilder layout = new FormLayoutBuilder();

    // Declares eight columns, of which the second, fourth and seventh resize, then three rows: a
    // plain one, a related gap and a resizing one.
    layout.nextColumnIndex();
    layout.nextResizeColumnIndex();
    layout.nextColumnIndex();
    layout.nextResizeColumnIndex();
    layout.nextColumnIndex();
    layout.nextColumnIndex();
    layout.nextResizeColumnIndex();
    layout.nextColumnIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextResizeRowIndex();

    // Each toolbar shares its second index (1, 3, 6) with a scroll pane added below, and those are
    // the positions of the three resizing column calls above.
    layout.add(mergeView.getLeftToolbar(), 0, 1);
    layout.add(mergeView.getBottomToolbar(), 0, 3);
    layout.add(mergeView.getRightToolbar(), 0, 6);

    // Wrappers, scroll panes and diff strips take second indices 0 to 7 in left-to-right order, so
    // the eight declared columns are each used once here.
    layout.add(mergeView.getLeftWrapper(), 2, 0);
    layout.add(mergeView.getLeftScrollPane(), 2, 1);
    layout.add(mergeView.getLeftDiff(), 2, 2);
    layout.add(mergeView.getBottomScrollPane(), 2, 3);
    layout.add(mergeView.getBottomWrapper(), 2, 4);
    layout.add(mergeView.getRightDiff(), 2, 5);
    layout.add(mergeView.getRightScrollPane(), 2, 6);
    layout.add(mergeView.getRightWrapper(), 2, 7);

    return layout.build();
  }
}
