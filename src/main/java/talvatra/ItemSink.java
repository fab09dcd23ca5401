/*
 * Accepts string items, supports a refresh call, and returns a list of items.
 */
package talvatra;

import java.util.List;

public interface ItemSink {
    void accept(String item);

    void refresh();

    List getItems();
}
