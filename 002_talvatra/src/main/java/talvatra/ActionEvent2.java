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

  // The form ComparePanel calls: the wrapped editor, BasePanel.getComponent().
  public ComponentPanel getSelector() {
    return getComponent();
  }

  static ActionEvent2 getInstance() {
    return instance;
  }

  // The form ActionBase calls: the last attached instance.
  static ActionEvent2 getComponent2() {
    return getInstance();
  }
}
