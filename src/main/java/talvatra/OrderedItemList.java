package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Holds an ordered set of revisions */
public final class OrderedItemList
{
    private final List items = new ArrayList();
    private final Set itemSet = new HashSet();
    private final Object owner;

    /**
     * Caches each revision's position. It is null whenever the list has changed and rebuilt on the
     * next lookup.
     */
    private Map indexMap;

    public OrderedItemList(Object owner)
    {
        Guard.requireNonNull(owner);
        this.owner = owner;
    }

    /** Returns the item owner */
    public Object getOwner()
    {
        return owner;
    }

    /**
     * Returns the first item or null if none exists
     * @return the first item
     */
    public Revision getFirst()
    {
        return items.size() > 0 ? (Revision)items.get(0) : null;
    }

    /**
     * Returns the previous item for the given revision
     * or null if no such item exists.
     * @param revision the current revision
     * @return the previous revision
     */
    public Revision getPrevious(Revision revision)
    {
        int index = indexOf(revision);
        // The revision must belong to the list.
        Guard.checkCondition(index >= 0);

        // The first revision has no predecessor.
        if (index == 0)
        {
            return null;
        }

        return (Revision)items.get(index - 1);
    }

    /**
     * Returns the next item for the given revision
     * or null if no such item exists.
     * @param revision the current revision
     * @return the next revision
     */
    public Revision getNext(Revision revision)
    {
        int index = indexOf(revision);
        Guard.checkCondition(index >= 0);

        // The last revision has no successor.
        if (index == items.size() - 1)
        {
            return null;
        }

        return (Revision)items.get(index + 1);
    }

    public void clear()
    {
        // Every revision is detached before being dropped, so none may be used after clear.
        for (Iterator iter = items.iterator(); iter.hasNext(); )
        {
            Revision revision = (Revision)iter.next();
            revision.detach();
        }
        items.clear();
        itemSet.clear();

        indexMap = null;
    }

    /** Adds the specified Revision to the list */
    int addItem(Revision revision)
    {
        // Invalidates the index cache and returns the new position; the third added revision gets
        // 2.
        Guard.checkCondition(!itemSet.contains(revision));

        indexMap = null;

        items.add(revision);
        return items.size() - 1;
    }

    private int indexOf(Revision revision)
    {
        if (indexMap == null)
        {
            rebuildIndex();
        }

        Integer integer = (Integer)indexMap.get(revision);
        Guard.requireNonNull(integer);

        return integer.intValue();
    }

    /**
     * A full O(n) rebuild runs after each change; lookups afterwards are hash lookups.
     */
    private void rebuildIndex()
    {
        // Item list has changed, need to rebuild index
        indexMap = new HashMap(items.size());

        for (int i = 0; i < items.size(); ++i)
        {
            indexMap.put(items.get(i), new Integer(i));
        }
    }
}
