package talvatra;

import javax.swing.JPopupMenu;

/**
 * The last instance attached is kept statically. With no popup menu the action stays inactive.
 */
public final class ActionEvent2 extends BasePanel {
  private static ActionEvent2 instance;

  private JPopupMenu popupMenu;

  public ActionEvent2(ComponentPanel component, boolean configured) {
    super(component, configured);
    setPopupMenu((JPopupMenu) null);
    getAction().setIcon(Icons.getEditorMenuChooserSmallIcon());
  }

  protected void runTask() {
    instance = this;
    MouseHelper.showBelow(getButton(), popupMenu);
  }

  public void setPopupMenu(JPopupMenu popupMenu) {
    this.popupMenu = popupMenu;
    setActive(popupMenu != null);
  }

  static ActionEvent2 getInstance() {
    return instance;
  }
}
