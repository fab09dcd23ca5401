/*
 * A last-in, first-out stack of ChildElementTracker objects kept in a list whose index 0 is the
 * top.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

class ElementTrackerStack {
    private final List items;

    public ElementTrackerStack() {
        items = new ArrayList();
    }

    public void push(ChildElementTracker tracker) {
        items.add(0, tracker);
    }

    public ChildElementTracker peek() {
        return items.isEmpty() ? null : (ChildElementTracker) items.get(0);
    }

    /**
     * Unlike peek, which returns null on an empty stack, this throws IndexOutOfBoundsException
     * when nothing has been pushed.
     */
    public ChildElementTracker pop() {
        return (ChildElementTracker) items.remove(0);
    }
}
