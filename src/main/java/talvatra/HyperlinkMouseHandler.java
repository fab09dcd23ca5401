/*
 * Finds the hyperlink under the mouse in a table cell whose renderer is an HTML-rendering JLabel.
 * install attaches a single handler to the table. getHyperlinkAt maps the mouse point to a
 * document offset through the label's HTML view, then passes that offset to urlAt. resolveUrl
 * reaches getHyperlinkAt by casting the component to JTable.
 */
package talvatra;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Position;
import javax.swing.text.View;

public class HyperlinkMouseHandler extends AbstractHyperlinkMouseHandler {

	public static void install(ResizableTable resizableTable, HyperlinkListener hyperlinkListener, HyperlinkDispatcher hyperlinkDispatcher) {
		HyperlinkMouseHandler hyperlinkMouseHandler = new HyperlinkMouseHandler(resizableTable, hyperlinkListener, hyperlinkDispatcher);
		// The same instance is registered for both button and motion events.
		resizableTable.addMouseListener(hyperlinkMouseHandler);
		resizableTable.addMouseMotionListener(hyperlinkMouseHandler);
	}

	/**
	 * The constructor is private, so install is the only way to create a handler.
	 */
	private HyperlinkMouseHandler(JTable table, HyperlinkListener hyperlinkListener, HyperlinkDispatcher hyperlinkDispatcher) {
		super(table, hyperlinkListener, hyperlinkDispatcher);
	}

	/**
	 * Returns the link under the mouse by asking the cell renderer's HTML view which document
	 * offset lies at the point; null for a point outside the table or a renderer without HTML.
	 */
	protected URL getHyperlinkAt(JTable jTable, MouseEvent event) {
		int column = jTable.columnAtPoint(event.getPoint());
		// columnAtPoint returns -1 for a point outside every column, and the range check catches
		// that.
		if (column < 0 || column >= jTable.getColumnCount()) {
			return null;
		}

		int row = jTable.rowAtPoint(event.getPoint());
		if (row < 0 || row >= jTable.getRowCount()) {
			return null;
		}

		Rectangle cellRect = jTable.getCellRect(row, column, false);
		if (cellRect == null) {
			return null;
		}

		Object addr = jTable.getValueAt(row, column);
		// The renderer is asked for an unselected, unfocused cell, so the hit test runs on that
		// cell's layout.
		Component rendererComponent = jTable.getCellRenderer(row, column)
				.getTableCellRendererComponent(jTable, addr, false, false, row, column);

		if (!(rendererComponent instanceof JLabel)) {
			return null;
		}

		JLabel textLabel = (JLabel) rendererComponent;
		// Swing's HTML support stores the rendered View under the "html" client property only when
		// a label's text is HTML, so a plain-text cell yields null here.
		Object clientProperty = textLabel.getClientProperty("html");
		if (!(clientProperty instanceof View)) {
			return null;
		}

		View view = (View) clientProperty;
		// The mouse point is hit-tested against the cell bounds in table coordinates.
		int viewToModel = view.viewToModel(
				event.getX(),
				event.getY(),
				cellRect,
				new Position.Bias[1]
		);

		return urlAt(view.getDocument(), viewToModel);
	}

	protected URL resolveUrl(JComponent component, MouseEvent event) {
		// A component that is not a JTable fails this cast.
		return getHyperlinkAt((JTable) component, event);
	}

}
