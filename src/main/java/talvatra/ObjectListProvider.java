/*
 * Maps any given item to a list of objects.
 */
package talvatra;

import java.util.List;

public interface ObjectListProvider {
    public List listFor(Object item);
}
