/*
 * A last-in-first-out stack over an ArrayList whose end is the top. peek and pop throw
 * UtilityInstantiationException when the stack is empty. toString lists items from bottom to top,
 * so after pushing a then b it prints [a, b], while peek returns b.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObjectStack {
    private final List items;

    public ObjectStack() {
        this.items = new ArrayList();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append('[');

        boolean first = true;
        for (Iterator iterator = iterator(); iterator.hasNext(); ) {
            if (!first) {
                sb.append(", ");
            }

            Object o = iterator.next();
            sb.append(o);

            first = false;
        }

        sb.append(']');
        return sb.toString();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public Object peek() {
        return peekAt(0);
    }

    public void push(Object o) {
        items.add(o);
    }

    public Object pop() {
        if (isEmpty()) {
            throw new UtilityInstantiationException();
        }

        return items.remove(items.size() - 1);
    }

    private Object peekAt(int i) {
        if (size() <= i) {
            throw new UtilityInstantiationException();
        }
        // peekAt(i) counts down from the top: i=0 is the last element and i=1 the one below it.
        return items.get(items.size() - i - 1);
    }

    private int size() {
        return items.size();
    }

    private Iterator iterator() {
        return items.iterator();
    }
}
