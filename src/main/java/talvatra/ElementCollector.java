/*
 * Adds each Fetcher passed in to the caller's set when PendingActionTracker accepts its kind.
 * accept casts, so any other object throws ClassCastException.
 */
package talvatra;

import java.util.Set;

final class ElementCollector implements ValueListener
{
	ElementCollector(Set target)
	{
		collected = target;
	}

	public void acceptItem(final Fetcher item)
	{
		if (PendingActionTracker.isAllowedKind(item))
		{
			collected.add(item);
		}
	}

	public void accept(Object o)
	{
		acceptItem((Fetcher)o);
	}

    final Set collected;
}
