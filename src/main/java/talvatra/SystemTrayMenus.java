/*
 * Chooses how a tray or dock menu is shown. Support is probed once at class load by reflection,
 * and both branches first require the Java 1.6 check to pass. On a Mac runtime it looks for the
 * dock menu and dock badge methods on Apple's Application class; elsewhere it asks
 * java.awt.SystemTray whether it is supported. chooseMenu returns a dock badge on Mac, a tray icon
 * elsewhere, or a no-op notifier, and turns off the registry's auto-close when a real one is made.
 * toAwtMenu copies a Swing popup into an AWT one.
 */
package talvatra;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class SystemTrayMenus {

  private static final Logger2 log = LoggerFactory2.lookupService("sc.systemtray.factory");

  private static final TrayNotifier fallbackMenu = new NoOpBadge();

  /**
   * Computed once when the class loads. The two Class fields declared at the end have no
   * initializers, so they are still null here, and detectSupport fills them.
   */
  private static final boolean supported = detectSupport();

  static Logger2 getLogger() {
    return log;
  }

  public static boolean isSupported() {
    return supported;
  }

  public static TrayNotifier chooseMenu(boolean hasTrayIcon, WindowRegistry registry, Set ops1, Set ops2, Object object, JPopupMenu menu) {
    if(supported && hasTrayIcon) {
      if(Platform.isMacRuntime()) {
        TrayNotifier objectMenu = createObjectMenu(object, menu);
        if(objectMenu != null) {
          registry.setAutoClose(false);
        }
        // On Mac, a null object gives a null result rather than the no-op fallback, so callers
        // must handle null on this path.
        return objectMenu;
      }
      SystemTrayIcon icon = SystemTrayIcon.create(ops1, ops2, menu);
      // If no tray icon can be made, the no-op notifier is returned and auto-close is left
      // unchanged.
      if(icon == null) {
        return fallbackMenu;
      }
      registry.setAutoClose(false);
      return icon;
    }
    else {
      return fallbackMenu;
    }
  }

  static PopupMenu toAwtMenu(JPopupMenu menu) {
    PopupMenu popupMenu = new PopupMenu(menu.getName());
    // Only menu items and separators are copied, and other components are skipped; a JMenu is a
    // JMenuItem, so a submenu becomes one plain item.
    for(int i = 0; i < menu.getComponentCount(); i++) {
      Component component = menu.getComponent(i);
      if(component instanceof JMenuItem) {
        popupMenu.add(toAwtItem((JMenuItem) component));
      }
      else if(component instanceof JPopupMenu.Separator) {
        popupMenu.addSeparator();
      }
    }
    return popupMenu;
  }

  private static TrayNotifier createObjectMenu(Object object, JPopupMenu menu) {
    if(object == null) {
      return null;
    }
    Class appClass = object.getClass();
    return new DockIconBadge(appClass, object);
  }

  private static MenuItem toAwtItem(JMenuItem item) {
    // Copies only the text and the action listeners.
    MenuItem result = new MenuItem(item.getText());
    for(ActionListener listener : item.getActionListeners()) {
      result.addActionListener(listener);
    }
    return result;
  }

  private static boolean detectSupport() {
    try {
      if(Platform.isMacRuntime()) {
        if(!JavaVersion.isJava16()) {
          return false;
        }
        final Class appClass = Class.forName("com.apple.eawt.Application");
        // The PopupMenu and String classes are taken from array component types and cached in the
        // static fields.
        appClass.getMethod("setDockMenu", new Class[]{popupMenuClass != null ? popupMenuClass : (popupMenuClass = new PopupMenu[0].getClass().getComponentType())});
        appClass.getMethod("setDockIconBadge", new Class[]{stringClass != null ? stringClass : (stringClass = new String[0].getClass().getComponentType())});
        return true;
      }
      else {
        if(!JavaVersion.isJava16()) {
          return false;
        }
        final Class systemTrayClass = Class.forName("java.awt.SystemTray");
        Method isSupportedMethod = systemTrayClass.getMethod("isSupported");
        if(isSupportedMethod == null) {
          return false;
        }
        // isSupported is static, so it is invoked with a null target.
        Boolean result = (Boolean) isSupportedMethod.invoke(null);
        return result.booleanValue();
      }
    }
    catch(ClassNotFoundException ex) {
      // Each reflection failure is logged as a warning and treated as unsupported.
      log.warnThrowable(ex.getMessage(), ex);
      return false;
    }
    catch(NoSuchMethodException ex) {
      log.warnThrowable(ex.getMessage(), ex);
      return false;
    }
    catch(InvocationTargetException ex) {
      log.warnThrowable(ex.getMessage(), ex);
      return false;
    }
    catch(IllegalAccessException ex) {
      log.warnThrowable(ex.getMessage(), ex);
      return false;
    }
  }

  static Logger2 getLog() {
    return log;
  }

  static Class stringClass;
  static Class popupMenuClass;
}
