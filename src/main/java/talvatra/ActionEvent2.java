package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;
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

  public ComponentPanel getModel() {
    return getComponent();
  }

  static ActionEvent2 getInstance() {
    return instance;
  }

  // The form ActionBase calls: the last attached instance.
  static ActionEvent2 getComponent2() {
    return getInstance();
  }

  // The forms ComparePanel calls to lay the selector and its popup button out in separate cells:
  // getButton() first builds BasePanel's own panel, so the field is then moved into the caller's cell.
  public JComponent getSelectorComponent() {
    getButton();
    return getComponent().getFieldComponent();
  }

  public JButton getSelectorButton() {
    return getButton();
  }
}
