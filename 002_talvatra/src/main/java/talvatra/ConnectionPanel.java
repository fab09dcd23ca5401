package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Draws the connection strip between two editor panes, repainting on any scroll or editor change.
 */
final class ConnectionPanel extends JPanel implements ChangeListener, Refreshable6 {

	private final RowMouseHandler mouseHandler;
	private final BlockSlider leftPane;
	private final BlockSlider targetPane;
	private final AnnotateModel layoutSettings;
	private final boolean sourceOnLeft;

	public ConnectionPanel(BlockSlider left, BlockSlider right, boolean sourceOnLeft, AnnotateModel model) {
		this.layoutSettings = model;
		setDoubleBuffered(false);
		this.mouseHandler = sourceOnLeft
				? new RowMouseHandler(left, right, this)
				: new RowMouseHandler(right, left, this);
		this.leftPane = left;
		this.targetPane = right;
		this.sourceOnLeft = sourceOnLeft;
		left.addChangeListener(this);
		left.getEditor().addListener(this);
		right.addChangeListener(this);
		right.getEditor().addListener(this);
		addMouseListener(this.mouseHandler);

		// Fixed to 60 by 50 pixels.
		SwingUtils.setFixedSize(this, new Dimension(60, 50));
	}

	public void stateChanged(ChangeEvent event) {
		repaint();
	}

	public void refresh() {
		repaint();
	}

	/**
	 * The mouse handler's regions are rebuilt on every paint, so they are reset before new ones
	 * are added.
	 */
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paintComponent(g);
		this.mouseHandler.reset(getWidth());
		PainterFactory gi = this.targetPane.getPanel().getDocumentView().getPainterFactory();
		// Only a ConnectionPainter supplies bounds; otherwise nothing beyond the background is
		// drawn.
		if (!(gi instanceof ConnectionPainter)) {
			return;
		}

		// The set keeps an item visible in both panes from being drawn twice.
		Set<ConnectionItem> set = new HashSet<ConnectionItem>();
		List<ConnectionItem> leftNodes = collectVisibleNodes(this.leftPane);
		List<ConnectionItem> rightNodes = collectVisibleNodes(this.targetPane);
		set.addAll(leftNodes);
		set.addAll(rightNodes);

		paintConnections(set, this.mouseHandler, (ConnectionPainter) gi);

		this.mouseHandler.paint(g);
	}

	private void paintConnections(
			Set<ConnectionItem> items,
			RowMouseHandler rowMouseHandler,
			ConnectionPainter connectionPainter
	) {
		TextBlockRoot leftRoot = this.leftPane.getEditor().getDocument().getPositionTracker();
		LineMapper leftMapper = this.leftPane.getEditor().getLineMapper();

		TextBlockRoot rightRoot = this.targetPane.getEditor().getDocument().getPositionTracker();
		LineMapper rightMapper = this.targetPane.getEditor().getLineMapper();

		// Each item is reduced to a node and its leaf on the source side, whichever kind was
		// collected.
		for (ConnectionItem item : items) {
			ConnectionNode node;
			ConnectionLeaf leaf;

			if (item instanceof ConnectionNode) {
				node = (ConnectionNode) item;
				leaf = this.sourceOnLeft ? node.getSourceLeaf() : node.getTargetLeaf();
			} else {
				leaf = (ConnectionLeaf) item;
				node = leaf.getNode();
			}

			// Equal leaves and leaves without an item need no connection.
			if (leaf.getStatus() == ItemStatus.EQUAL || leaf.getItem() == null) {
				continue;
			}

			int fromLeft = leftMapper.yOfNearestVisible(leaf, leftRoot);
			int bottomLeft = leftMapper.bottomOfNearestVisible(leaf, leftRoot);
			int fromRight = rightMapper.yOfNearestVisible(node, rightRoot);
			int bottomRight = rightMapper.bottomOfNearestVisible(node, rightRoot);
			Bounds bounds = connectionPainter.boundsFor(node.getStatus());

			// Regions are always passed source side first, so the argument order swaps when the
			// source is on the right.
			if (this.sourceOnLeft) {
				rowMouseHandler.addPaintRegion(fromLeft, bottomLeft, fromRight, bottomRight, bounds);
			} else {
				rowMouseHandler.addPaintRegion(fromRight, bottomRight, fromLeft, bottomLeft, bounds);
			}

			if (item instanceof ConnectionNode) {
				paintLabels(node, fromRight, bottomRight, rowMouseHandler, false);
			} else {
				paintLabels(leaf, fromLeft, bottomLeft, rowMouseHandler, true);
			}
		}
	}

	private void paintLabels(
			ConnectionItem item,
			int y,
			int bottom,
			RowMouseHandler handler,
			boolean forSourceUsed
	) {
		List blocks = buildLabelList(
				item,
				this.leftPane,
				this.targetPane,
				this.sourceOnLeft,
				forSourceUsed,
				this.layoutSettings.isMarkerEnabled()
		);

		ConflictBlockPanel.layoutBlocks(this.sourceOnLeft == forSourceUsed, this, y, bottom, handler, blocks);
	}

	/**
	 * The other item is the leaf's node for source labels, otherwise the node's source or target
	 * leaf depending on side.
	 */
	private static List buildLabelList(
			ConnectionItem item,
			BlockSlider left,
			BlockSlider right,
			boolean source,
			boolean forSourceUsed,
			boolean useLineNumberOnly
	) {
		BlockSlider selectedSlider = forSourceUsed ? left : right;
		BlockSlider otherSlider = forSourceUsed ? right : left;
		ConnectionItem otherItem;
		if (forSourceUsed) {
			otherItem = ((ConnectionLeaf) item).getNode();
		} else {
			if (source) {
				otherItem = ((ConnectionNode) item).getSourceLeaf();
			} else {
				otherItem = ((ConnectionNode) item).getTargetLeaf();
			}
		}

		return ConflictBlockPanel.createBlockActions(
				selectedSlider,
				otherSlider,
				item,
				otherItem,
				source == forSourceUsed,
				useLineNumberOnly
		);
	}

	/**
	 * Non-equal items from the first to the last node in the viewport; an empty list when either
	 * end has no item.
	 */
	private static List collectVisibleNodes(BlockSlider slider) {
		EditorContainer editor = slider.getEditor();
		LineMapper mapper = editor.getLineMapper();
		TextBlockRoot root = editor.getDocument().getPositionTracker();
		Rectangle visibleRect = slider.getViewRect();

		FlaggedDocumentNode firstNode = (FlaggedDocumentNode) mapper.itemAt(visibleRect.y);
		if (firstNode == null || firstNode.getItem() == null) {
			return Collections.EMPTY_LIST;
		}

		FlaggedDocumentNode lastNode = (FlaggedDocumentNode) mapper.itemAt(visibleRect.y + visibleRect.height);
		// Past the document end the last child is used.
		if (lastNode == null) {
			lastNode = (FlaggedDocumentNode) root.getChild(root.getChildCount() - 1);
		}

		if (lastNode == null || lastNode.getItem() == null) {
			return Collections.EMPTY_LIST;
		}

		List items = new ArrayList();
		for (int i = firstNode.getIndex(); i <= lastNode.getIndex(); i++) {
			FlaggedDocumentNode node = (FlaggedDocumentNode) root.getChild(i);
			ConnectionItem item = (ConnectionItem) node.getItem();
			if (item.getStatus() == ItemStatus.EQUAL) {
				continue;
			}

			items.add(item);
		}

		return items;
	}
}
