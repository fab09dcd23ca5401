/*
 * A change handler, shown with the editor menu chooser icon, that opens a "Layout" popup menu
 * listing each node of the context's factory. The menu is placed below the component that fired
 * the current event. The handler registers itself as a listener on the context when constructed
 * and is enabled only while the context has changes.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.JComponent;

public final class LayoutPopupListener extends AbstractChangeHandler
{
  public LayoutPopupListener(ActionContext actionSource)
  {
    super(actionSource);
    setIcon(Icons.getEditorMenuChooserSmallIcon());
    actionSource.addListener(this);
  }

  protected boolean isEnabled(ActionContext actionContext)
  {
    return actionContext.hasChanges();
  }

  protected void onPopup(ActionContext actionContext)
  {
    // Only a JComponent source gives the popup a component to sit below; any other source does
    // nothing.
    Object source = getCurrentEvent().getSource();
    if (!(source instanceof JComponent)) {
      return;
    }

    JComponent component = (JComponent) source;

    MenuBuilder builder = new MenuBuilder("Layout", false);
    for (Iterator it = actionContext.getFactory().getNodes().iterator(); it.hasNext();) {
      // Every factory node must be a ConfirmableAction, or the cast throws ClassCastException.
      ConfirmableAction action = (ConfirmableAction) it.next();
      builder.addAction(action);
    }

    MouseHelper.showBelow(component, builder.getMenu().getPopupMenu());
  }

  /**
   * Both entry points cast their argument; a ChangeBase that is not an ActionContext throws
   * ClassCastException.
   */
  protected void perform(ChangeBase changeBase)
  {
    onPopup((ActionContext) changeBase);
  }

  protected boolean isEnabledFor(ChangeBase changeBase)
  {
    return isEnabled((ActionContext) changeBase);
  }
}
