package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action event to Refresher.triggerDeferred for its owner; the event itself is ignored.
 */
class ActionForwarder implements ActionListener {
  final Refresher owner;

ActionForwarder(Refresher owner) {
this.owner = owner;
}

public void actionPerformed(ActionEvent e) {
                  Refresher.triggerDeferred(this.owner);
                }
}
