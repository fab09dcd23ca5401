/*
 * Adds each ChangeItem passed in to the caller's set when PendingActionTracker accepts its status.
 * accept casts, so any other object throws ClassCastException.
 */
package talvatra;

import java.util.Set;

final class SelectionCollector implements ValueListener
{
	SelectionCollector(Set target)
	{
		collected = target;
	}

	public void acceptItem(final ChangeItem item)
	{
		if (PendingActionTracker.isAllowedStatus(item))
		{
			collected.add(item);
		}
	}

	public void accept(final Object o)
	{
		acceptItem((ChangeItem)o);
	}

    final Set collected;
}
