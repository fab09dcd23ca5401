/*
 * Handles Enter in the main frame by running the action that the frame accelerators bind to the
 * plain Enter key. It falls back to the given action when there is no binding or when the binding
 * resolves to no action.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class EnterKeyListener
  implements ActionListener
{
  final ResolveAction fallback;
  final MainFrame owner;

  EnterKeyListener(MainFrame frame, ResolveAction fallback)
  {
    this.owner = frame;
    this.fallback = fallback;
  }

  public void actionPerformed(ActionEvent event) {
    // action bound to the Enter key
    ActionId actionId = MainFrame.contextOf(this.owner).getSelectionModel().getMainFrameAccelerators()
      .getActionFor(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

    if (actionId == null) {
      this.fallback.actionPerformed(event);
    } else {
      ConfirmableAction action = MainFrame.actionFactoryOf(this.owner).resolveAction(actionId);
      // A bound id can still resolve to null, and that case also falls back.
      if (action == null)
        this.fallback.actionPerformed(event);
      else
        action.actionPerformed(event);
    }
  }
}
