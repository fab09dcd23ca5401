/*
 * Shows a value's boolean flag as "Yes", "No" or empty text, and sorts rows so that set and unset
 * flags are kept apart, with byName flipping the direction.
 */
package talvatra;

public final class BooleanFlagComparator extends AbstractNodeRenderer
{
	public BooleanFlagComparator()
	{
		super(PropertyLabels.getNeedsLockLabel());
	}

	public int compareFlags(ValueSource value1, ValueSource value2, boolean byName)
	{
		// A null source or null value counts as unset. For example, with flag1 set and flag2
		// unset, the result is 1 when byName is true and -1 when it is false.
		boolean flag1 = value1 != null && value1.getValue() != null && value1.getValue().isFlagSet();
		boolean flag2 = value2 != null && value2.getValue() != null && value2.getValue().isFlagSet();
		if (flag1)
		{
			if (flag2)
				return 0;
			else
				return byName ? 1 : -1;
		}
		else
		{
			if (flag2)
				return byName ? -1 : 1;
			else
				return 0;
		}
	}

	protected String flagText(ValueSource object)
	{
		// Empty text when there is no value; unlike compareFlags, the source itself must not be
		// null here.
		if (object.getValue() == null)
			return "";
		return object.getValue().isFlagSet() ? "Yes" : "No";
	}

	protected String renderText(Object object)
	{
		return flagText((ValueSource) object);
	}

	public int compare(Object object1, Object object2, boolean byName)
	{
		return compareFlags((ValueSource) object1, (ValueSource) object2, byName);
	}
}
