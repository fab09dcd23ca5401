/*
 * Draws a narrow bar beside an editor with one colored band per text line, positioned where that
 * line falls along the vertical scroll track. The bar registers itself as a listener on the
 * editor, and each refresh triggers a repaint. Each paint rebuilds three arrays indexed by pixel
 * row: the line record and the light and dark colors for that row. It then draws those colors.
 * getRecord reads the same arrays so that a row under the mouse can be mapped back to its line.
 */
package talvatra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * A component showing the position of changes within a file.
 */
public final class ChangeMarkerBar extends JComponent implements Refreshable6
{
	private final BlockSlider model;
	private TextBlockLine[] rowRecords;
	private Color[] leftColors;
	private Color[] rightColors;

	public ChangeMarkerBar(final BlockSlider model)
	{
		// The model must not be null, because every paint and size query goes through it.
		Guard.requireNonNull(model);
		this.model = model;
		MouseNavigator.install(this);
		model.getEditor().addListener(this);
	}

	public void refresh()
	{
		repaint();
	}

	public Dimension getPreferredSize()
	{
		// The bar is 8 pixels wide, and the minimum size is the same as this preferred size.
		return new Dimension(8, 50);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	protected void paintComponent(final Graphics g)
	{
		super.paintComponent(g);

		final EditorContainer rootNode = model.getEditor();
		final TextBlockRoot root = rootNode.getEditorDocument().getRoot();

		// computeColors asks for the child range 0 to childCount - 1, so this check keeps that
		// range valid. When there are no lines, the arrays from the previous paint are left as
		// they were.
		if (root.getChildCount() <= 0) {
			return;
		}

		final ProgressRange range = computeRange(rootNode);
		computeColors(rootNode, range);
		paintBars(g);
	}

	public BlockSlider getModel()
	{
		return model;
	}

	public TextBlockLine getRecord(final int y)
	{
		// Returns null before the first paint, after clearData, and for any y outside the arrays.
		return rowRecords != null && (y >= 0 && y < rowRecords.length) ? rowRecords[y] : null;
	}

	public void clearData()
	{
		rowRecords = null;
		leftColors = null;
		rightColors = null;
	}

	private ProgressRange computeRange(final EditorContainer rootNode)
	{
		final Rectangle trackBounds = getTrackBounds();

		final JScrollBar scrollBar = model.getScrollPane().getVerticalScrollBar();
		final int regionStart;
		// Both branches convert an origin into this bar's coordinates and add the track's y
		// offset. The origin is the model's when the scroll bar is hidden and the scroll bar's
		// otherwise, so the bands line up with the track rather than with the arrow buttons.
		if (!scrollBar.isVisible()) {
			regionStart = SwingUtilities.convertPoint(model, 0, 0, this).y + trackBounds.y;
		}
		else {
			regionStart = SwingUtilities.convertPoint(scrollBar, 0, 0, this).y + trackBounds.y;
		}

		final int regionHeight = rootNode.getHeight();

		return new ProgressRange(regionStart, trackBounds.height, regionHeight);
	}

	private Rectangle getTrackBounds()
	{
		final JScrollBar scrollBar = model.getScrollPane().getVerticalScrollBar();

		// Without a visible scroll bar, the track is taken as the full height of the view.
		if (!scrollBar.isVisible()) {
			return new Rectangle(0, 0, 0, model.getViewRect().height);
		}

		try {
			final ScrollBarUI scrollBarUI = scrollBar.getUI();
			Class scrollBarUIClass = cachedUiClass;
			if (scrollBarUIClass == null) {
				// The array's component type is BasicScrollBarUI.class, which is looked up once
				// and cached in the static field.
				scrollBarUIClass = new BasicScrollBarUI[0].getClass().getComponentType();
				cachedUiClass = scrollBarUIClass;
			}

			// getTrackBounds() is protected, so it is called via reflection
			final Method method = scrollBarUIClass.getDeclaredMethod("getTrackBounds");
			method.setAccessible(true);

			return (Rectangle) method.invoke(scrollBarUI);
		}
		catch (Exception e) {
			// Any reflective failure falls back to the same view-height rectangle used when the
			// scroll bar is hidden. This includes a UI that is not a BasicScrollBarUI.
			return new Rectangle(0, 0, 0, model.getViewRect().height);
		}
	}

	private void paintBars(final Graphics g)
	{
		final int myWidth = getWidth();

		for (int i = 0; i < leftColors.length; i++) {
			final Color leftColor = leftColors[i];
			final Color rightColor = rightColors[i];
			// A row with no light color must also have no dark color, and such rows stay
			// unpainted.
			if (leftColor == null) {
				Guard.checkCondition(rightColor == null);
				continue;
			}

			// The dark color is drawn one pixel lower and further right, then the light color is
			// drawn over it, which gives each row a shadow edge.
			g.setColor(rightColor);
			g.drawLine(1, i + 1, myWidth - 1, i + 1);
			g.setColor(leftColor);
			g.drawLine(0, i, myWidth - 2, i);
		}
	}

	static Class cachedUiClass;

	private void computeColors(final EditorContainer rootNode, final ProgressRange range)
	{
		final LineMapper mapper = rootNode.createMenuHelper();
		final TextBlockPainterFactory painterFactory = rootNode.getEditorDocument().getSource().getSession();

		// The arrays are sized by offset plus size, so scaled rows from 0 up to that end can be
		// indexed directly.
		final int height = range.getOffset() + range.getSize();

		rowRecords = new TextBlockLine[height];
		leftColors = new Color[height];
		rightColors = new Color[height];

		final TextBlockRoot root = rootNode.getEditorDocument().getRoot();
		final List lines = root.getChildRange(0, root.getChildCount() - 1);
		for (int i = 0; i < lines.size(); i++) {
			final TextBlockLine record = (TextBlockLine) lines.get(i);
			final int yStart = mapper.yOfLine(i);
			final int yEnd = mapper.bottomOfLine(i);
			final int start = range.scale(yStart);
			final int end = range.scale(yEnd);

			// This is true for the first line or when the previous line's style differs, marking
			// where a run of same-styled lines starts. connectToUp marks where such a run ends.
			final boolean connectToDown = i == 0 || ((TextBlockLine) lines.get(i - 1)).getStyle() != record.getStyle();
			final boolean connectToUp = i == lines.size() - 1 || ((TextBlockLine) lines.get(i + 1)).getStyle() != record.getStyle();

			final Bounds lineColor = painterFactory.getPainter(record);
			final Bounds topBarColor = painterFactory.getMarkedPainter(record, connectToDown);
			final Bounds bottomBarColor = painterFactory.getSidePainter(record, connectToUp);

			// Every pixel row from start to end inclusive maps back to this line. Rows that a
			// later line also covers are overwritten by that later line.
			for (int j = start; j <= end; j++) {
				rowRecords[j] = record;
				if (lineColor != null) {
					leftColors[j] = lineColor.getColor();
					rightColors[j] = lineColor.getDarkColor();
				}
			}

			// A marked painter overrides the band's first row, and a side painter overrides its
			// last row. This draws edges at the boundaries of each run.
			if (topBarColor != null) {
				leftColors[start] = topBarColor.getColor();
				rightColors[start] = topBarColor.getDarkColor();
			}

			if (bottomBarColor != null) {
				leftColors[end] = bottomBarColor.getColor();
				rightColors[end] = bottomBarColor.getDarkColor();
			}
		}
	}
}
