package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Creates a nice two-row layout for a row of buttons.
 */
public class ButtonBarLayout {

	private final List leftButtons = new ArrayList(3);

	private final List rightButtons = new ArrayList(2);

	private final JScrollPane scrollPane;

	private final JComponent footerComponent;

	/**
	 * Set the content for the button bar layout.
	 *
	 * @param table     the content
	 * @param pane      the footer component
	 * @param buttonBar the button bar
	 */
	public ButtonBarLayout(final JScrollPane table,
						   final JComponent pane,
						   final EditableListController buttonBar) {
		Guard.requireNonNull(table);
		Guard.requireNonNull(pane);
		Guard.requireNonNull(buttonBar);

		scrollPane = table;
		footerComponent = pane;

		// The buttons are collected once, so buttons added to the model later are not shown.
		buttonBar.collectLeftButtons(leftButtons);
		buttonBar.collectRightButtons(rightButtons);
	}

	/**
	 * Builds the actual button bar panel. Call this method after all buttons
	 * have been added.
	 *
	 * @return the button bar panel
	 */
	public JComponent buildPanel() {
		DialogSpaces layoutConstants = DialogSpaces.getCurrent();
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.nextResizeRowIndex();
		builder.addGapRow();

		// Row 0 holds the content, row 1 a gap, and this row the buttons.
		final int buttonRow = builder.addRow();

		// button row: left-aligned buttons, each in a new column
		for (Iterator i = leftButtons.iterator(); i.hasNext();) {
			JButton button = (JButton) i.next();
			builder.add(button, buttonRow, builder.nextColumnIndex());

			if (i.hasNext()) {
				builder.addGapColumn();
			}
		}

		// The scroll pane spans from column 0 through the fixed spacing column.
		builder.add(scrollPane, 0, 0, 1, builder.columnAt(layoutConstants.getRelatedSpacing()) + 1);

		// The right-hand buttons start after one more gap column, and the footer spans from there
		// to the last column.
		int col = builder.addGapColumn() + 1;

		// button row: right-aligned buttons, each in a new column
		for (Iterator i = rightButtons.iterator(); i.hasNext();) {
			JButton button = (JButton) i.next();
			builder.add(button, buttonRow, builder.nextColumnIndex());
			if (i.hasNext()) {
				builder.addGapColumn();
			}
		}

		builder.add(footerComponent, 0, col, 1, builder.getLastColumnIndex() - col + 1);
		return builder.build();
	}
}
