/*
 * Metal tabbed-pane look that keeps the tabs in one scrolling row. It draws a short shadow
 * gradient at the edge of the tab right after the selected one. While the pane has focus, it
 * paints a dotted ring around the selected tab's text. paintTab and paintFocusIndicator build on
 * the Metal painting, and the private helpers work out the geometry.
 */
package talvatra;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

public final class SeparatedTabbedPaneUI extends MetalTabbedPaneUI {

	/**
	 * Swing calls this static factory when it installs the UI class; each call makes a separate
	 * instance.
	 */
	public static ComponentUI createUI(JComponent component) {
		return new SeparatedTabbedPaneUI();
	}

	protected void installDefaults() {
		super.installDefaults();
		// Set after super.installDefaults, so the scroll layout replaces whatever policy the
		// component had.
		this.tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
	}

	protected void paintTab(Graphics graphics, int tabPlacement, Rectangle[] rects,
													int tabIndex, Rectangle iconRect, Rectangle textRect) {
		super.paintTab(graphics, tabPlacement, rects, tabIndex, iconRect, textRect);

		Graphics2D g2d = (Graphics2D) graphics;
		Rectangle tabRect = rects[tabIndex];
		int selectedIndex = this.tabPane.getSelectedIndex();

		// For example, with index 2 selected, tab 3 gets the separator.
		if ((tabIndex == selectedIndex + 1)
				&& (selectedIndex != this.tabPane.getTabCount() - 1)) // Not directly after the right-most tab.
			paintTabSeparator(g2d, tabPlacement, tabRect);
	}

	protected void paintFocusIndicator(Graphics graphics, int tabPlacement, Rectangle[] rects,
																		 int tabIndex, Rectangle iconRect, Rectangle textRect,
																		 boolean isSelected) {
		// Grows the text bounds by fixed margins: text at x 10, y 4, 40 by 12 gives a ring area at
		// x 5, y 2, 49 by 18.
		Rectangle focusRect = new Rectangle(textRect);
		focusRect.x -= 5;
		focusRect.width += 9;
		focusRect.y -= 2;
		focusRect.height += 6;
		paintFocusRing(graphics, focusRect, tabPlacement, isSelected);
	}

	/**
	 * Paints the dotted focus-ring.
	 */
	private void paintFocusRing(Graphics graphics, Rectangle rect, int tabPlacement,
															boolean isSelected) {
		// Nothing is drawn unless the pane has focus and this tab is selected.
		if (!this.tabPane.hasFocus() || !isSelected) return;

		graphics.setColor(this.focus);

		int dotX;
		int dotY;
		int dotWidth;
		int dotHeight;
		// Each placement insets the rectangle by slightly different amounts; for example, TOP with
		// x 5 and width 49 draws from x 8 with width 42.
		switch (tabPlacement) {
			case SwingConstants.LEFT:
				dotX = rect.x + 3;
				dotY = rect.y + 3;
				dotWidth = rect.width - 7;
				dotHeight = rect.height - 7;
				break;
			case SwingConstants.BOTTOM:
				dotX = rect.x + 2;
				dotY = rect.y + 3;
				dotWidth = rect.width - 6;
				dotHeight = rect.height - 7;
				break;
			case SwingConstants.RIGHT:
				dotX = rect.x + 3;
				dotY = rect.y + 2;
				dotWidth = rect.width - 7;
				dotHeight = rect.height - 6;
				break;
			case SwingConstants.TOP:
			default:
				dotX = rect.x + 3;
				dotY = rect.y + 2;
				dotWidth = rect.width - 7;
				dotHeight = rect.height - 7;
		}
		DottedBorder.paintDottedRect(graphics, dotX, dotY, dotWidth, dotHeight);
	}

	private void paintTabSeparator(Graphics2D g2d, int tabPlacement, Rectangle tabRect) {
		// Top and bottom placements get a strip at most 5 pixels wide at the tab's left edge. Side
		// placements get a strip at most 5 pixels tall at its top edge. Both go from the black
		// shadow colour to transparent.
		if ((tabPlacement == SwingConstants.TOP) || (tabPlacement == SwingConstants.BOTTOM))
			GradientUtil.fillHorizontalGradient(g2d, tabRect.x, tabRect.y, Math.min(tabRect.width, 5),
					tabRect.height, ShadowColors.BLACK_SHADOW, ShadowColors.BLACK_TRANSPARENT);
		else {
			GradientUtil.fillVerticalGradient(g2d, tabRect.x, tabRect.y, tabRect.width, Math.min(
					tabRect.height, 5), ShadowColors.BLACK_SHADOW, ShadowColors.BLACK_TRANSPARENT);
		}
	}
}
