/*
 * Turns an item change on a ComboBoxField into a deferred CloseTask, setting the adjusting flag
 * first so that item events fired meanwhile are ignored.
 */
package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

class ItemStateHandler implements ItemListener {
    final ComboBoxField owner;

    ItemStateHandler(ComboBoxField owner) {
      this.owner = owner;
    }

    public void itemStateChanged(ItemEvent ie) {
      if (ComboBoxField.isAdjusting(owner))
        return;

      ComboBoxField.setAdjusting(owner, true);
      SwingUtilities.invokeLater(
          new CloseTask(this)
      );
    }
  }
