/*
 * Base for list filters linked into a chain. Each filter holds a display name, which toString
 * returns, and an optional next filter. Subclasses call filterWithNext to hand input down the
 * chain, or filterAsLast to keep the input only when they are the final link.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public abstract class ChainedFilter implements ListFilter
{
    private final String name;
    private final ListFilter next;

    protected ChainedFilter(String name, ListFilter next)
    {
        this.name = name;
        this.next = next;
    }

    public final String toString()
    {
        return name;
    }

    protected final List filterWithNext(List input)
    {
        if (this.next != null)
        {
            return this.next.filter(input);
        }
        // With no next filter the chain ends here and nothing passes through. Note that
        // filterAsLast behaves the other way round.
        return Collections.EMPTY_LIST;
    }

    protected final List filterAsLast(List input)
    {
        if (this.next == null)
        {
            return input;
        }
        return Collections.EMPTY_LIST;
    }
}
