/*
 * Receives a whole raw item list, and a separate change signal.
 */
package talvatra;

import java.util.List;

public interface ItemsListener {
    void setItems(List items);

    void notifyChanged();
}
