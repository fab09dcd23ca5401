/*
 * Replaces Swing's shared popup factory with one that wraps each popup from the previous factory
 * through ShadowPopup.create. install and uninstall check the current shared instance first, so
 * repeated calls do nothing, and uninstall restores the wrapped factory.
 */
package talvatra;

import java.awt.Component;

import javax.swing.Popup;
import javax.swing.PopupFactory;

public final class ShadowPopupFactory extends PopupFactory
{
  public static final Object FIRST_MARKER = new Object();
  public static final Object SECOND_MARKER = new Object();

  private final PopupFactory delegate;

  public static void install()
  {
    final PopupFactory sharedInstance = PopupFactory.getSharedInstance();
    if (sharedInstance instanceof ShadowPopupFactory)
    {
      return;
    }
    PopupFactory.setSharedInstance(new ShadowPopupFactory(sharedInstance));
  }

  public static void uninstall()
  {
    final PopupFactory sharedInstance = PopupFactory.getSharedInstance();
    if (!(sharedInstance instanceof ShadowPopupFactory))
    {
      return;
    }
    PopupFactory.setSharedInstance(((ShadowPopupFactory) sharedInstance).delegate);
  }

  private ShadowPopupFactory(final PopupFactory delegate)
  {
    this.delegate = delegate;
  }

  public Popup getPopup(final Component contents, final Component component, final int x, final int y)
  {
    // The delegate creates the real popup first, and ShadowPopup.create receives it together with
    // the same arguments.
    return ShadowPopup.create(contents, component, x, y, this.delegate.getPopup(contents, component, x, y));
  }
}
