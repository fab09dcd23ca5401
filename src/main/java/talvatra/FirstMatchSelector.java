package talvatra;

import java.util.List;

/**
 * Picks the list's first element as the previous entry whenever the given entry is found past
 * index 0; otherwise it returns null.
 */
final class FirstMatchSelector extends AbstractRevisionNavigator
{
	public FirstMatchSelector(NavigatorContext context)
	{
		super(context);
	}

	protected LogEntry2 findPrevious(List result, LogEntry2 value)
	{
		int i1 = result.indexOf(value);
		if (i1 > 0)
			return (LogEntry2)result.get(0);
		else
			return null;
	}


}
