package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Ctrl+Home moves the selection to the first node of the graph's root item, the start of the main
 * trunk.
 */
final class MoveToTrunkBeginAction extends ConfirmableAction {
  private final PaintedSelection selection;

  public static void register(TreePanel3 treePanel) {
    SwingUtils.bindActionKey(treePanel, new MoveToTrunkBeginAction(treePanel.getSelectionHandler()), KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK), "moveMainTrunkBegin");
  }

  private MoveToTrunkBeginAction(PaintedSelection selection) {
    this.selection = selection;
  }

  public void run() {
    ValueNode root = selection.getView();
    if (root != null && root.getValue() != null) {
      selection.setSelected(root.getValue());
    }
  }
}
