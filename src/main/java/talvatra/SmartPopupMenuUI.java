/*
 * A popup menu look-and-feel delegate that installs a wrapped vertical box layout and can give
 * plain menu items a shared icon width. createUI returns a new delegate for each call. The static
 * helpers let other classes in the package call the two private methods.
 */
package talvatra;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPopupMenuUI;

public class SmartPopupMenuUI extends BasicPopupMenuUI {

  public static ComponentUI createUI(JComponent c) {
    return new SmartPopupMenuUI();
  }

  public void installDefaults() {
    // Replaces only a missing layout or one supplied by the look and feel, so a layout set by the
    // application is kept.
    if (popupMenu.getLayout() == null ||
        popupMenu.getLayout() instanceof UIResource) {
      popupMenu.setLayout(new MenuLayoutWrapper(this, popupMenu, BoxLayout.Y_AXIS));
    }
    popupMenu.setOpaque(true);
    LookAndFeel.installBorder(popupMenu, "PopupMenu.border");
    LookAndFeel.installColorsAndFont(popupMenu, "PopupMenu.background", "PopupMenu.foreground", "PopupMenu.font");
  }

  private void resetLayout() {
  }

  private void alignMenuItemIcons() {
    Component[] children = popupMenu.getComponents();

    // The shared width starts at 6 and grows to the widest real icon.
    int width = 6;
    for (int i = 0; i < children.length; i++) {
      Component component = children[i];

      if (isMenuItem(component)) {
        JMenuItem menuItem = (JMenuItem) component;
        Icon icon = menuItem.getIcon();
        // SizedIcon instances are skipped, so a placeholder set by an earlier pass does not count
        // toward the width.
        if (icon == null || icon instanceof SizedIcon) {
          continue;
        }

        width = Math.max(width, icon.getIconWidth());
      }
    }

    // One SizedIcon, built with the computed width, is shared by every item without a real icon;
    // for example, real icons 16 and 20 wide give a placeholder built with 20.
    SizedIcon icon = new SizedIcon(1, width);
    for (int i = 0; i < children.length; i++) {
      Component component = children[i];
      if (isMenuItem(component)) {
        JMenuItem menuItem = (JMenuItem) component;
        Icon menuItemIcon = menuItem.getIcon();
        if (menuItemIcon == null || menuItemIcon instanceof SizedIcon) {
          menuItem.setIcon(icon);
        }
      }
    }
  }

  private boolean isMenuItem(Component component) {
    if (!(component instanceof JMenuItem)) {
      return false;
    }

    // Check box and radio items are excluded, so their icons are neither measured nor replaced.
    if (component instanceof JCheckBoxMenuItem) {
      return false;
    }
    if (component instanceof JRadioButtonMenuItem) {
      return false;
    }

    return true;
  }

  static void resetLayoutOf(SmartPopupMenuUI menuUI) {
    menuUI.resetLayout();
  }

  static void alignMenuItemIconsOf(SmartPopupMenuUI menuUI) {
    menuUI.alignMenuItemIcons();
  }
}
