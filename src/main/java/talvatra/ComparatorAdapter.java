/*
 * A Comparator over ValueNode objects that orders them by passing their getValue3 results to the
 * wrapped comparator.
 */
package talvatra;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator 
{
	private final Comparator delegate;

	public ComparatorAdapter(Comparator delegate)
	{
		this.delegate = delegate;
	}

	public int compareKeys(ValueNode n1, ValueNode n2)
	{
		return delegate.compare(n1.getValue3(), n2.getValue3());
	}
    
    @Override
    public int compare(Object value1, Object value2) {
        // Both arguments are cast to ValueNode, so any other type throws ClassCastException.
        return compareKeys((ValueNode)value1, (ValueNode)value2);
    }
}
