package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Escape key handler of a dialog panel: closes the dialog like its close button does.
 */
class OwnerActionListener implements ActionListener {
  final DialogPanel owner;

  OwnerActionListener(DialogPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.close();
  }
}
