/*
 * Handles Escape: cancels the running progress when its cancel action is enabled, and otherwise
 * moves focus to the tree panel's tree.
 */
package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EscapeKeyAction extends AbstractAction
{
  final MainFrame owner;

  EscapeKeyAction(MainFrame frame)
  {
    this.owner = frame;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (MainFrame.progressHandlerOf(this.owner).getCancelAction().isEnabled()) {
      MainFrame.progressHandlerOf(this.owner).getCancelAction().actionPerformed(e);
    } else {
      MainFrame.treePanelOf(this.owner).focusTree();
    }
  }
}
