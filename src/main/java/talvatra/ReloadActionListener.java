/*
 * Action listener that ignores the event and calls ReloadHandler.reload on its owner.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {
final ReloadHandler owner;
ReloadActionListener(ReloadHandler owner) {
this.owner = owner;
}

public void actionPerformed(ActionEvent e) {
  ReloadHandler.reload(this.owner);
}
}
