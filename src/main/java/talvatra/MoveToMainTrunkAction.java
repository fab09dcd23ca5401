/*
 * Binds Ctrl+End on a tree panel to move the current node to the last node that
 * NodeChains.findLast finds in the selection view. When none is found, it sets the current node to
 * itself again. Instances are created only through install.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveToMainTrunkAction extends ConfirmableAction {
  private final PaintedSelection owner;

  public static void install(final TreePanel3 jtreetableimpl) {
    SwingUtils.bindActionKey(jtreetableimpl, new MoveToMainTrunkAction(jtreetableimpl.getSelectionHandler()), KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK), "moveMainTrunkEnd");
  }

  private MoveToMainTrunkAction(final PaintedSelection tree) {
    owner = tree;
  }

  public void run() {
    final SortedTreeNode node = NodeChains.findLast(owner.getView());

    owner.setCurrentNode(node != null ? node : owner.getCurrentNode());
  }
}
