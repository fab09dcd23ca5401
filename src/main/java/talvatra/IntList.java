/*
 * Collects ints as boxed Integer objects in insertion order and unboxes them into a fresh
 * primitive array on each toArray call. toString shows the list form.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class IntList {

    private final List values = new ArrayList();

    public void add(int value) {
        values.add(new Integer(value));
    }

    public int[] toArray() {
        int[] array = new int[values.size()];
        int i = 0;
        for (Iterator it = values.iterator(); it.hasNext(); ) {
            array[i++] = ((Integer)it.next()).intValue();
        }
        return array;
    }

    public String toString() {
        return values.toString();
    }
}
