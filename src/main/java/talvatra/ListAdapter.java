/*
 * Wraps another ObjectListProvider and forwards each listFor call to it, returning its result
 * unchanged.
 */
package talvatra;

import java.util.List;

public final class ListAdapter implements ObjectListProvider {
    private final ObjectListProvider adapter;

    public ListAdapter(ObjectListProvider adapter) {
        this.adapter = adapter;
    }

    public List listFor(Object bean) {
        return adapter.listFor(bean);
    }
}
