/*
 * Forwards each action event, ignoring its contents, to the static ButtonOwner.handle with the
 * owner fixed at construction.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
  final ButtonOwner owner;

  ButtonActionListener(ButtonOwner owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    ButtonOwner.handle(owner);
  }
}
