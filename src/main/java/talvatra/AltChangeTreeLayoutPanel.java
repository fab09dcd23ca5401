/*
 * Lays out a three-way merge view's bottom and right parts in a FormLayoutBuilder grid and returns
 * the builder's container. The five column calls and three row calls declare the grid before
 * anything is added. The toolbars are placed at first coordinate 0, and the wrappers, scroll panes
 * and diff are placed at 2.
 */
package talvatra;

import javax.swing.JComponent;

final class AltChangeTreeLayoutPanel extends MergeViewMode {
	AltChangeTreeLayoutPanel(String prefix) {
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

		builder.add(view.getBottomToolbar(), 0, 1);
		builder.add(view.getRightToolbar(), 0, 3);

		builder.add(view.getBottomWrapper(), 2, 0);
		builder.add(view.getBottomScrollPane(), 2, 1);
		builder.add(view.getRightDiff(), 2, 2);
		builder.add(view.getRightScrollPane(), 2, 3);
		builder.add(view.getRightWrapper(), 2, 4);

		return builder.getContainer();
	}
}
