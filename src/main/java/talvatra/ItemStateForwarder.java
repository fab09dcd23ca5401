/*
 * Item listener that refreshes the target CheckBox on every item state change, ignoring the
 * event's details.
 */
package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateForwarder implements ItemListener {

    final CheckBox target;

    ItemStateForwarder(final CheckBox target) {
        this.target = target;
    }

    public void itemStateChanged(final ItemEvent e) {
        this.target.refresh();
    }
}
