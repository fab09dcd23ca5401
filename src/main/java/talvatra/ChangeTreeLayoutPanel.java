/*
 * Lays out a three-way merge view's left and bottom parts in the same five-column, three-row
 * FormLayoutBuilder grid as the alternative layout panel. The toolbars go at first coordinate 0,
 * and the wrappers, scroll panes and left diff go at 2.
 */
package talvatra;

import javax.swing.JComponent;

final class ChangeTreeLayoutPanel extends MergeViewMode {
	ChangeTreeLayoutPanel(String prefix) {
		super(prefix, null);
	}

	public JComponent createPanel(ThreeWayMergeView view) {
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.nextColumnIndex();
		builder.nextResizeColumnIndex();
		builder.nextColumnIndex();
		builder.nextResizeColumnIndex();
		builder.nextColumnIndex();
		builder.nextRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextResizeRowIndex();

		builder.add(view.getLeftToolbar(), 0, 1);
		builder.add(view.getBottomToolbar(), 0, 3);

		builder.add(view.getLeftWrapper(), 2, 0);
		builder.add(view.getLeftScrollPane(), 2, 1);
		builder.add(view.getLeftDiff(), 2, 2);
		builder.add(view.getBottomScrollPane(), 2, 3);
		builder.add(view.getBottomWrapper(), 2, 4);

		return builder.getContainer();
	}
}
