/*
 * Action that, when run, shows the menu from its MenuBuilder as a popup directly below the
 * component that fired the action.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class PopupMenuAction extends ConfirmableAction {
  private final MenuBuilder popupHandler = new MenuBuilder(BranchViewTexts.getViewTitle(), false);
  private JPopupMenu popupMenu;

  public PopupMenuAction() {
    setName(BranchViewTexts.getViewTitle());
    setIcon(Icons.getEditorMenuChooserSmallIcon());
  }

  public void run() {
    // The popup is obtained from the builder on the first run and reused on every later run.
    if (popupMenu == null) popupMenu = popupHandler.getMenu().getPopupMenu();
    Object source = getCurrentEvent().getSource();
    // Only a JComponent source can anchor the popup, so events from any other source show nothing.
    if (source instanceof JComponent) {
      MouseHelper.showBelow((JComponent)source, popupMenu);
    }
  }

  public MenuBuilder getPopupHandler() {
    return popupHandler;
  }
}
