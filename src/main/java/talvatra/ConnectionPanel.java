/*
 * A narrow strip between two BlockSlider panes that draws the links between changed items on each
 * side and the action blocks placed along them. Changes to either slider or its editor trigger a
 * repaint. Each paint resets the RowMouseHandler to the current width and gathers the non-EQUAL
 * items visible in both panes into one set. For each item it adds a paint region and lays out its
 * label blocks through ConflictBlockPanel, then lets the handler draw them. The handler is shared
 * state: it is filled while painting and also receives this panel's mouse events.
 */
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

final class ConnectionPanel extends JPanel implements ChangeListener, Refreshable6 {

	private final RowMouseHandler mouseHandler;
	private final BlockSlider leftPane;
	private final BlockSlider targetPane;
	private final AnnotateModel layoutSettings;
	private final boolean sourceOnLeft;

	public ConnectionPanel(BlockSlider left, BlockSlider right, boolean sourceOnLeft, AnnotateModel model) {
		this.layoutSettings = model;
		setDoubleBuffered(false);
		// The handler always takes the source pane first, so when the source is on the right the
		// right pane is passed as its first argument.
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

		// The strip is pinned to 60 by 50 pixels; its height is not derived from the panes.
		SwingUtils.setFixedSize(this, new Dimension(60, 50));
	}

	public void stateChanged(ChangeEvent event) {
		repaint();
	}

	public void refresh() {
		repaint();
	}

	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paintComponent(g);
		// Reset happens before this pass adds any region and before the handler paints, so each
		// repaint describes only what is visible now.
		this.mouseHandler.reset(getWidth());
		TextBlockPainterFactory gi = this.targetPane.getDocument().getSource().getSession();
		// Only a StatusColorScheme supplies bounds; otherwise nothing beyond the background is
		// drawn.
		if (!(gi instanceof StatusColorScheme)) {
			return;
		}

		// The set merges both panes' lists, and an element visible on both sides is kept once
		// according to its equals and hashCode. Iteration order is not defined, so regions are
		// added in no fixed order.
		Set<ModelElement> set = new HashSet<ModelElement>();
		List<ModelElement> leftNodes = collectVisibleNodes(this.leftPane);
		List<ModelElement> rightNodes = collectVisibleNodes(this.targetPane);
		set.addAll(leftNodes);
		set.addAll(rightNodes);

		paintConnections(set, this.mouseHandler, (StatusColorScheme) gi);

		this.mouseHandler.paint(g);
	}

	private void paintConnections(
			Set<ModelElement> items,
			RowMouseHandler rowMouseHandler,
			StatusColorScheme connectionPainter
	) {
		TextBlockRoot leftRoot = this.leftPane.getEditor().getEditorDocument().getRoot();
		LineMapper leftMapper = this.leftPane.getEditor().getLineMapper();

		TextBlockRoot rightRoot = this.targetPane.getEditor().getEditorDocument().getRoot();
		LineMapper rightMapper = this.targetPane.getEditor().getLineMapper();

		for (ModelElement item : items) {
			MergeSelection node;
			MergeSide leaf;

			// Items are either selections or sides, so both the pair node and the side-specific
			// leaf are needed whichever kind was collected.
			if (item instanceof MergeSelection) {
				node = (MergeSelection) item;
				leaf = this.sourceOnLeft ? node.getSource() : node.getTarget();
			} else {
				leaf = (MergeSide) item;
				node = leaf.getSelection();
			}

			// Unchanged leaves, and leaves with no parent in the document tree, get no region.
			if (leaf.getDescriptor() == ItemStatus.EQUAL || leaf.getParent() == null) {
				continue;
			}

			// The leaf is always measured in the left pane's mapper and the node in the right
			// pane's mapper, using the nearest visible row when the item itself is folded away.
			int fromLeft = leftMapper.yOfNearestVisible(leaf, leftRoot);
			int bottomLeft = leftMapper.bottomOfNearestVisible(leaf, leftRoot);
			int fromRight = rightMapper.yOfNearestVisible(node, rightRoot);
			int bottomRight = rightMapper.bottomOfNearestVisible(node, rightRoot);
			Bounds bounds = connectionPainter.getColorForStatus(node.getDescriptor());

			// Coordinates go source side first, matching the order the handler was built with.
			if (this.sourceOnLeft) {
				rowMouseHandler.addPaintRegion(fromLeft, bottomLeft, fromRight, bottomRight, bounds);
			} else {
				rowMouseHandler.addPaintRegion(fromRight, bottomRight, fromLeft, bottomLeft, bounds);
			}

			// Labels sit on the side the item was collected from: a selection uses the right
			// pane's rows, while a side uses the left pane's rows.
			if (item instanceof MergeSelection) {
				paintLabels(node, fromRight, bottomRight, rowMouseHandler, false);
			} else {
				paintLabels(leaf, fromLeft, bottomLeft, rowMouseHandler, true);
			}
		}
	}

	private void paintLabels(
			ModelElement item,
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
				this.layoutSettings.isDirty()
		);

		// The first flag is true when the labels belong to the left pane. For example,
		// sourceOnLeft true with forSourceUsed true gives true, and sourceOnLeft false with
		// forSourceUsed true gives false.
		ConflictBlockPanel.layoutBlocks(this.sourceOnLeft == forSourceUsed, this, y, bottom, handler, blocks);
	}

	private static List buildLabelList(
			ModelElement item,
			BlockSlider left,
			BlockSlider right,
			boolean source,
			boolean forSourceUsed,
			boolean useLineNumberOnly
	) {
		// With forSourceUsed, the item must be a MergeSide and its selection is the counterpart.
		// Otherwise the item must be a MergeSelection and its source or target is the counterpart,
		// chosen by the side flag; a wrong kind fails at the cast.
		BlockSlider selectedSlider = forSourceUsed ? left : right;
		BlockSlider otherSlider = forSourceUsed ? right : left;
		ModelElement otherItem;
		if (forSourceUsed) {
			otherItem = ((MergeSide) item).getSelection();
		} else {
			if (source) {
				otherItem = ((MergeSelection) item).getSource();
			} else {
				otherItem = ((MergeSelection) item).getTarget();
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
	 * Rows between the view's top and bottom y are mapped to document children. For a view at y
	 * 120 with height 300, the nodes at y 120 and y 420 bound the range, and every child index
	 * between them is walked inclusively.
	 */
	private static List collectVisibleNodes(BlockSlider slider) {
		EditorContainer editor = slider.getEditor();
		LineMapper mapper = editor.getLineMapper();
		TextBlockRoot root = editor.getEditorDocument().getRoot();
		Rectangle visibleRect = slider.getViewRect();

		FlaggedDocumentNode firstNode = (FlaggedDocumentNode) mapper.itemAt(visibleRect.y);
		// If no node lies at the top edge, or that node has no document node, the pane contributes
		// nothing.
		if (firstNode == null || firstNode.getDocumentNode() == null) {
			return Collections.EMPTY_LIST;
		}

		FlaggedDocumentNode lastNode = (FlaggedDocumentNode) mapper.itemAt(visibleRect.y + visibleRect.height);
		// If the bottom edge lies below the last row, the root's last child ends the range
		// instead.
		if (lastNode == null) {
			lastNode = (FlaggedDocumentNode) root.getChild(root.getChildCount() - 1);
		}

		if (lastNode == null || lastNode.getDocumentNode() == null) {
			return Collections.EMPTY_LIST;
		}

		List items = new ArrayList();
		for (int i = firstNode.getIndex(); i <= lastNode.getIndex(); i++) {
			FlaggedDocumentNode node = (FlaggedDocumentNode) root.getChild(i);
			ModelElement item = (ModelElement) node.getDocumentNode();
			// Unchanged items are dropped here so the panel never draws them.
			if (item.getDescriptor() == ItemStatus.EQUAL) {
				continue;
			}

			items.add(item);
		}

		return items;
	}
}
