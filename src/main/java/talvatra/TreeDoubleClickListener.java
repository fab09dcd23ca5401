/*
 * Calls an action listener when a single selected leaf in an AutoscrollTree is double-clicked with
 * the left button, or when Enter is pressed while the tree has focus.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

public final class TreeDoubleClickListener extends MouseAdapter {
  private final ActionListener actionListener;
  private final AutoscrollTree tree;

  /**
   * The constructor already binds Enter. This second registration binds the same stroke to the
   * same listener again.
   */
  public static void install(AutoscrollTree tree, ActionListener runnable) {
    attach(tree, runnable);
    tree.registerKeyboardAction(runnable, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
  }

  public static void attach(AutoscrollTree tree, ActionListener runnable) {
    // The new instance adds itself to the tree as a mouse listener, so no reference needs to be
    // kept.
    new TreeDoubleClickListener(tree, runnable);
  }

  private TreeDoubleClickListener(AutoscrollTree tree, ActionListener actionListener) {
    Guard.requireNonNull(tree);
    Guard.requireNonNull(actionListener);
    this.actionListener = actionListener;
    this.tree = tree;
    tree.addMouseListener(this);
    tree.registerKeyboardAction(actionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
      JComponent.WHEN_FOCUSED);
  }

  /**
   * Ignores anything but a double left click, a selection of zero or several rows, and non-leaf
   * nodes. The fired event has the tree as its source, "doubleClicked" as its command and the
   * click's modifiers.
   */
  public void mouseClicked(MouseEvent event) {
    if (!SwingUtils.isDoubleLeftClick(event)) {
      return;
    }
    if (tree.getSelectionCount() != 1) {
      return;
    }
    TreePath selectionPath = tree.getSelectionPath();
    Guard.requireNonNull(selectionPath);
    if (!tree.getModel()
      .isLeaf(selectionPath.getLastPathComponent())) {
      return;
    }

    actionListener.actionPerformed(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "doubleClicked",
      event.getModifiers()));
  }
}
