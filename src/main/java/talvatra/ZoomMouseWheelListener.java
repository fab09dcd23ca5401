/*
 * Turns wheel steps over a conflict block panel into match navigation in the focused view.
 * Rotating up moves to the previous match, rotating down to the next, and a zero rotation does
 * nothing. Either direction acts only when the focused view is the panel's left or right view and
 * has a caret element. The new match is placed at the mouse's relative height in the view.
 */
package talvatra;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Mouse wheel listener that moves the focused view of a conflict block panel to the previous or next match.
 */
public final class ZoomMouseWheelListener implements MouseWheelListener
{
	private final PaneGroup provider;
	private final ConflictBlockPanel component;

	public static void install(ConflictBlockPanel component, PaneGroup selectionProvider)
	{
		component.addMouseWheelListener(new ZoomMouseWheelListener(component, selectionProvider));
	}

	private ZoomMouseWheelListener(ConflictBlockPanel component, PaneGroup selectionProvider)
	{
		super();
		this.component = component;
		this.provider = selectionProvider;
	}

	public void mouseWheelMoved(MouseWheelEvent e)
	{
		if (e.getWheelRotation() < 0)
			zoomIn(e);
		else if (e.getWheelRotation() > 0)
			zoomOut(e);
	}

	private void zoomIn(MouseWheelEvent e)
	{
		if (!isTargetPanel())
			return;

		BlockSlider slider = this.provider.getFocused();
		if (slider == null)
			return;

		FileItem item = (FileItem)slider.getCaretElement();
		if (item == null)
			return;

		// The casts assume the view's text settings implement both RevisionSelector and
		// GroupedItems.
		PairProvider match = TreeNodeSearch.findPreviousMatch(item, slider.getDocument().getRoot(), (RevisionSelector)slider.getTextSettings());
		if (match == null)
			return;

		// The fraction of the view height under the mouse is used so the match lands at the same
		// relative height.
		double y = getRelativeY(e);
		RatioSpec newLocation = HitTestFactory.createLocation(match, (GroupedItems)slider.getTextSettings(), y);

		TextPositions.focusWith(slider, newLocation);
	}

	private void zoomOut(MouseWheelEvent e)
	{
		if (!isTargetPanel())
			return;

		BlockSlider slider = this.provider.getFocused();
		if (slider == null)
			return;

		FileItem item = (FileItem)slider.getCaretElement();
		if (item == null)
			return;

		SvnDocument document = slider.getDocument();
		RevisionSelector settings = (RevisionSelector)slider.getTextSettings();

		PairProvider match = TreeNodeSearch.findNextMatch(item, document.getRoot(), settings);
		if (match == null)
			return;

		double y = getRelativeY(e);
		RatioSpec newLocation = HitTestFactory.createLocation(match, (GroupedItems)slider.getTextSettings(), y);

		TextPositions.focusWith(slider, newLocation);
	}

	private boolean isTargetPanel()
	{
		BlockSlider slider = this.provider.getFocused();
		if (slider == this.component.getRightView())
		{
			return true;
		}
		else if (slider == this.component.getLeftView())
		{
			return true;
		}
		return false;
	}

	private double getRelativeY(MouseWheelEvent e)
	{
		BlockSlider slider = this.provider.getFocused();
		if (slider == null)
			return 0;
		// Divides the event y by the focused view's height and clamps the result to 0..1. For a
		// height of 300, y 150 gives 0.5 and y 400 gives 1. With no focused view the result is 0.
		return RangeUtil.clampDouble(0, (double)e.getY() / (double)slider.getHeight(), 1);
	}
}
