/*
 * Abstract controller that ties a current item, and one of its ConflictPair ranges, to the carets
 * of a two-pane DualPaneView. It listens to both editors' carets; getCaretState sorts the current
 * item's pairs around the caret offset in the focused pane. Caret moves reapply the current item
 * with the pair reported under the caret, while updateSelection and setSelection pick an item and
 * range and then select that range in the focused side's document. Subclasses supply the items and
 * do the actual selecting in applySelection, during which the updating flag makes caret-driven
 * updates return early.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public abstract class TextSelectionSync implements CaretListener
{

    //
    // Items
    //

    public abstract DocumentCache getItemProvider();

    public abstract List getAllItems();

	public abstract boolean isSelectable(Object item);

    /**
     * Called with updating set, so caret events it causes do not re-enter applyItem.
     */
    protected abstract void applySelection(Object item, ConflictPair scopedItem);

	//
	// Construction
	//

	protected TextSelectionSync(DualPaneView view)
	{
		views = Guard.requireNonNull(view);
		// Both editors report to this object, so either pane's caret drives the selection.
		view.getLeftPane().getEditor().addCaretListener(this);
		view.getRightPane().getEditor().addCaretListener(this);
	}

	public final void caretUpdate(CaretEvent caretEvent)
    {
        if (currentItem == null)
        {
            return;
        }

        // Reapplies the current item with the pair the caret state reports first, which may be
        // null.
        final NodeGroup caretState = getCaretState();
        final ConflictPair currentScopedItem = caretState.getFirstChild();
        applyItem(currentItem, currentScopedItem);
    }

    public final Object getCurrentItem()
	{
		return currentItem;
	}

	public final NodeGroup getCaretState()
	{

        if (currentItems == null)
        {
            return new NodeGroup(null, null, null);
        }

        // Falls back to the left pane when neither pane holds focus.
        BlockSlider view = views.getLinker().getFocused();
        if (view == null)
        {
            view = views.getLeftPane();
        }

        final boolean leftHandSide = view == views.getLeftPane();
        final TextBlockLine lineRegion = view.getCaretElement();
        if (lineRegion == null)
        {
            return new NodeGroup(null, null, null);
        }

		ConflictPair previousMatch = null;
		ConflictPair nextMatch = null;
		final List matching = new ArrayList();

		final int caretOffset = lineRegion.getOffset();

		for (Iterator i = currentItems.iterator(); i.hasNext();)
		{
			ConflictPair scopedItem = (ConflictPair) i.next();

			// Offsets come from the side the caret is in; min and max accept start and end in
			// either order.
			final int start = leftHandSide ? scopedItem.getFirstStart() : scopedItem.getSecondStart();
			final int end = leftHandSide ? scopedItem.getFirstEnd() : scopedItem.getSecondEnd();

			// The scan relies on pairs ordered by start. With pairs 10-20, 30-40 and 50-60 and the
			// caret at 35, the first becomes the previous match, the second is matching, and the
			// third becomes the next match and ends the loop.
			if (caretOffset < Math.min(start, end))
			{
				nextMatch = scopedItem;
				break;
			}

			if (caretOffset >= Math.min(start, end) && caretOffset <= Math.max(start, end))
			{
				matching.add(scopedItem);
			}
			else
			{
				previousMatch = scopedItem;
			}
		}

        if (currentItems.isEmpty() && !currentItems.isEmpty())
        {
            previousMatch = (ConflictPair) currentItems.get(currentItems.size() - 1);
        }

		return new NodeGroup(previousMatch, matching, nextMatch);
	}

	public final void setSelection(Object item, ConflictPair scopedItem)
	{

		applyItem(item, scopedItem);

		syncView(views, scopedItem);
	}

	public final void addListener(ConflictResolver3 listener)
	{
		listeners.add(listener);
	}

    protected final void updateSelection(Object newItem, ConflictPair scopedItem, boolean explicit)
    {
        if (updating)
        {
            return;
        }

        final NodeGroup caretState = getCaretState();
        // Nothing to do when the item is unchanged and either no range was requested or the
        // requested one is already under the caret.
        if (newItem == currentItem && (scopedItem == null || caretState.getSelected().contains(scopedItem)))
        {
            return;
        }

        // Updates that are not explicit ignore the passed range and take the one under the caret.
        if (!explicit)
        {
            scopedItem = caretState.getFirstChild();
        }

        // A null item clears the range; otherwise a range that is not among the new item's pairs
        // is replaced by its first pair, or null when it has none.
        if (newItem == null)
        {
            scopedItem = null;
        }
        else if (!getItemProvider().getAllItems(newItem).contains(scopedItem))
        {
            final List items = getItemProvider().getAllItems(newItem);
            scopedItem = items.size() > 0 ? (ConflictPair) items.get(0) : null;
        }

        if (currentItem == newItem && caretState.getSelected().contains(scopedItem))
        {
            return;
        }

        applyItem(newItem, scopedItem);
        syncView(views, scopedItem);
    }

	private void applyItem(Object item, ConflictPair scopedItem)
	{
		if (updating)
		{
			return;
		}

		currentItem = item;
		currentItems = currentItem != null ? getItemProvider().getAllItems(currentItem) : null;
		if (currentItems == null)
		{
			scopedItem = null;
		}
		else if (scopedItem != null && !currentItems.contains(scopedItem))
		{
			// A range from an older list is replaced by the pair ConflictPair.isSame finds equal
			// to it, or null when none matches.
			scopedItem = findEquivalent(currentItems, scopedItem);
		}

		// Set before calling out, so caret events raised by applySelection or listener resets
		// return early; finally clears it even if they throw.
		updating = true;
		try
		{
			applySelection(item, scopedItem);

			for (Iterator i = listeners.iterator(); i.hasNext();)
			{
				final ConflictResolver3 listener = (ConflictResolver3) i.next();
				listener.reset();
			}
		}
		finally
		{
			updating = false;
		}
	}

	private static ConflictPair findEquivalent(List items, ConflictPair scopedItem)
	{

		for (Iterator i = items.iterator(); i.hasNext();)
		{
			ConflictPair candidate = (ConflictPair) i.next();
			if (ConflictPair.isSame(scopedItem, candidate))
			{
				return candidate;
			}
		}

		return null;
	}

	private static void syncView(DualPaneView view, ConflictPair scopedItem)
	{

		if (scopedItem == null)
		{
			return;
		}

		// The left pane is used unless the right pane holds focus, the same fallback getCaretState
		// uses.
		final boolean left = view.getLinker().getFocused() != view.getRightPane();
		final Fragment file = left ? scopedItem.getFirst() : scopedItem.getSecond();
		if (file == null)
		{
			return;
		}

		final DualPaneController model = view.getModel();
		Guard.requireNonNull(model);
		final SvnDocument document = left ? model.getLeft() : model
				.getRight();
		// Selects only when a nearest region is found in that side's document.
		final PairProvider region = TreeNodeSearch.findNearest(document, file);
		if (region != null)
		{
			view.setSelection(document, region);
		}
	}

	//
	// Data members
	//

    private final List listeners = new ArrayList();
    private final DualPaneView views;

    private Object currentItem;
	private List currentItems;
	private boolean updating;
}
