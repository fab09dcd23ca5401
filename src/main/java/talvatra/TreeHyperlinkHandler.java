package talvatra;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.tree.TreePath;

public class TreeHyperlinkHandler extends AbstractHyperlinkMouseHandler {

	public static void install(JTree tree, HyperlinkListener hyperlinkListener, HyperlinkDispatcher hyperlinkDispatcher) {
		TreeHyperlinkHandler handler = new TreeHyperlinkHandler(tree, hyperlinkListener, hyperlinkDispatcher);
		tree.addMouseListener(handler);
		tree.addMouseMotionListener(handler);
	}

	private TreeHyperlinkHandler(JTree tree, HyperlinkListener hyperlinkListener, HyperlinkDispatcher hyperlinkDispatcher) {
		super(tree, hyperlinkListener, hyperlinkDispatcher);
	}

	/**
	 * Returns the link under the mouse by asking the node renderer's HTML view which document
	 * offset lies at the point; null for a point outside the rows or a renderer without HTML.
	 */
	protected URL resolveUrl(JComponent component, MouseEvent event) {
		JTree tree = (JTree) component;
		int row = tree.getRowForLocation(event.getX(), event.getY());
		if (row < 0) {
			return null;
		}

		Rectangle bounds = tree.getRowBounds(row);
		TreePath path = tree.getPathForRow(row);
		if (bounds == null || path == null) {
			return null;
		}

		Component rendererComponent = tree.getCellRenderer().getTreeCellRendererComponent(tree,
				path.getLastPathComponent(), false, tree.isExpanded(row), tree.getModel().isLeaf(path.getLastPathComponent()), row, false);
		if (rendererComponent instanceof MultiColumnCellRenderer) {
			// The aligned layout paints its columns with one label: the column under the point, where it is painted.
			rendererComponent.setSize(bounds.width, bounds.height);
			JLabel column = ((MultiColumnCellRenderer) rendererComponent).getLabelAt(event.getX() - bounds.x, event.getY() - bounds.y);
			if (column == null) {
				return null;
			}
			bounds = new Rectangle(bounds.x + column.getX(), bounds.y, column.getWidth(), bounds.height);
			rendererComponent = column;
		}
		if (!(rendererComponent instanceof JLabel)) {
			return null;
		}

		JLabel textLabel = (JLabel) rendererComponent;
		Object clientProperty = textLabel.getClientProperty("html");
		if (!(clientProperty instanceof View)) {
			return null;
		}

		View view = (View) clientProperty;
		int offset = view.viewToModel(event.getX() - bounds.x, event.getY() - bounds.y,
				new Rectangle(0, 0, bounds.width, bounds.height), new Position.Bias[1]);

		return urlAt(view.getDocument(), offset);
	}
}
