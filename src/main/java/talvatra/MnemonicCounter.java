/*
 * Comparator that orders MnemonicOption objects by the Counter value stored in the map under each
 * option's getUpperName.
 */
package talvatra;

import java.util.Comparator;
import java.util.Map;

class MnemonicCounter implements Comparator
{
	final Map lookup;
	final MnemonicAssigner owner;

	MnemonicCounter(MnemonicAssigner rule, Map counters)
	{
		owner = rule;
		lookup = counters;
	}

	public int compareMapped(MnemonicOption option1, MnemonicOption option2)
	{
		int num1 = getMappedValue(option1, lookup);
		int num2 = getMappedValue(option2, lookup);
		// Both int values are passed to compareLong.
		return CompareUtils.compareLong(num1, num2);
	}

	private int getMappedValue(MnemonicOption option, Map counters)
	{
		Counter counter = (Counter) counters.get(option.getUpperName());
		// Every option compared must have a counter in the map; the lookup result is checked with
		// Guard.requireNonNull before use.
		Guard.requireNonNull(counter);
		return counter.getValue();
	}

	public int compare(Object obj1, Object obj2)
	{
		return compareMapped((MnemonicOption) obj1, (MnemonicOption) obj2);
	}
}
