/*
 * Mouse handler for custom menu items that, on exit, passes the event to the shared
 * MenuSelectionManager while any button is held, and otherwise shortens the selection path so the
 * item loses its highlight.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.plaf.basic.BasicMenuItemUI;

class MenuMouseHandler extends CustomMenuItemUI.MouseHandlerBase {

  final CustomMenuItemUI owner;

  MenuMouseHandler(CustomMenuItemUI owner) {
    // MouseHandlerBase is an inner class of CustomMenuItemUI, so its constructor needs owner as
    // the enclosing instance.
    owner.super();
    this.owner = owner;
  }

  public void mouseExited(MouseEvent e) {
    MenuSelectionManager manager = MenuSelectionManager.defaultManager();
    if ((e.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0) {
      MenuSelectionManager.defaultManager().processMouseEvent(e);
    } else {
      MenuElement selectedPath[] = manager.getSelectedPath();
      if (selectedPath.length > 1) {
        // A path ending in a JPopupMenu is left alone; otherwise the last element is dropped, e.g.
        // [bar, menu, popup, item] becomes [bar, menu, popup].
        if (!(selectedPath[selectedPath.length - 1] instanceof JPopupMenu)) {
          manager.setSelectedPath(withoutLast(selectedPath));
        }
      }
    }
  }

  private MenuElement[] withoutLast(MenuElement[] path) {
    MenuElement newPath[] = new MenuElement[path.length - 1];
    for (int i = 0; i < path.length - 1; i++) {
      newPath[i] = path[i];
    }
    return newPath;
  }

}
