/*
 * Merge-view page that puts the left and right panes in a top form and the bottom pane in a second
 * form, then stacks both in a vertical JSplitPane.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

final class SplitViewPage extends MergeViewMode
{
  SplitViewPage(String label)
  {
    super(label, null);
  }

  public JComponent createPanel(ThreeWayMergeView mergeView)
  {
    // This one list is handed to both builders for their first column.
    FlatItemList properties = new FlatItemList();

    // Five columns: the shared first one, two resizing columns around a minor one, and a last;
    // then a plain row, a related gap and a resizing row.
    FormLayoutBuilder topBuilder = new FormLayoutBuilder();
    topBuilder.columnAt(0, properties);
    topBuilder.nextResizeColumnIndex();
    topBuilder.nextMinorColumnIndex();
    topBuilder.nextResizeColumnIndex();
    topBuilder.nextColumnIndex();
    topBuilder.nextRowIndex();
    topBuilder.nextRelatedRowIndex();
    topBuilder.nextResizeRowIndex();

    // The toolbars sit at second indices 1 and 3, the resizing column positions, sharing them with
    // the scroll panes added below.
    topBuilder.add(mergeView.getLeftToolbar(), 0, 1);
    topBuilder.add(mergeView.getRightToolbar(), 0, 3);

    topBuilder.add(mergeView.getLeftWrapper(), 2, 0);
    topBuilder.add(mergeView.getLeftScrollPane(), 2, 1);
    topBuilder.add(mergeView.getRightScrollPane(), 2, 3);
    topBuilder.add(mergeView.getRightWrapper(), 2, 4);

    FormLayoutBuilder bottomBuilder = new FormLayoutBuilder();
    // Three columns here: the shared first, one resizing, and a last, so the bottom pane's toolbar
    // and scroll pane both use index 1.
    bottomBuilder.columnAt(0, properties);
    bottomBuilder.nextResizeColumnIndex();
    bottomBuilder.nextColumnIndex();
    bottomBuilder.nextRowIndex();
    bottomBuilder.nextRelatedRowIndex();
    bottomBuilder.nextResizeRowIndex();

    bottomBuilder.add(mergeView.getBottomToolbar(), 0, 1);
    bottomBuilder.add(mergeView.getBottomScrollPane(), 2, 1);
    bottomBuilder.add(mergeView.getBottomWrapper(), 2, 2);

    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topBuilder.build(), bottomBuilder.build());
    // A weight of 0.5 gives each half an equal share of extra height when the split pane grows.
    splitPane.setResizeWeight(0.5);

    return splitPane;
  }
}
