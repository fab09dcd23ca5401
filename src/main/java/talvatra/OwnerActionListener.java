package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener that closes its owning dialog.
 */
class OwnerActionListener implements ActionListener {
  final DialogPanel owner;
  OwnerActionListener(DialogPanel dialog) {
    owner = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    owner.close();
  }
}
