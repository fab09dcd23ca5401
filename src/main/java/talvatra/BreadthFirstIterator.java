/*
 * Walks a tree level by level without recursion. The iteration keeps a FIFO list of pending nodes:
 * each next call removes the head and appends that node's children from the provider, so siblings
 * come out before any of their children.
 */
package talvatra;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * @noinspection unchecked
 */
public final class BreadthFirstIterator
implements Iterator
{

    private final List pending = new LinkedList();

    private final ObjectListProvider childProvider;


    /**
     * The root and provider must be non-null. The root is the first node returned.
     */
    public BreadthFirstIterator(Object root, ObjectListProvider childProvider)
    {
        Guard.requireNonNull(root);
        Guard.requireNonNull(childProvider);
        this.childProvider = childProvider;

        pending.add(root);
    }


    public boolean hasNext()
    {
        return pending.size() > 0;
    }


    public Object next()
    {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        Object current = pending.remove(0);

        // Children are queued behind every node already pending, which gives the breadth-first
        // order. A node whose provider list is empty adds nothing.
        pending.addAll(childProvider.listFor(current));

        return current;
    }


    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
