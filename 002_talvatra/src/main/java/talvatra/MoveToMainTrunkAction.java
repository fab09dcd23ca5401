package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Ctrl+End moves the tree selection to the end of the main trunk.
 */
final class MoveToMainTrunkAction extends ConfirmableAction {
  private final TrunkNavigationModel owner;

  public static void install(final TreeTableView jtreetableimpl) {
    SwingUtils.bindActionKey(jtreetableimpl, new MoveToMainTrunkAction(jtreetableimpl.getNavigationModel()), KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK), "moveMainTrunkEnd");
  }

  private MoveToMainTrunkAction(final TrunkNavigationModel tree) {
    owner = tree;
  }

  public void run() {
    final SortedTreeNode node = MainTrunkNodes.findEnd(owner.getCurrentNode());

    // When no end is found, the current node is set again unchanged.
    owner.setCurrentNode(node != null ? node : owner.getCurrentNode());
  }
}
