/*
 * Item listener that refreshes its radio button option on every item state change, whether
 * selection or deselection.
 */
package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RadioButtonOptionRefresher implements ItemListener {
  final RadioButtonOption target;

  RadioButtonOptionRefresher(RadioButtonOption target) {
    this.target = target;
  }

  public void itemStateChanged(ItemEvent e) {
    this.target.refresh();
  }
}
