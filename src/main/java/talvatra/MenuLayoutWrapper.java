/*
 * Menu layout that keeps its SmartPopupMenuUI owner in step. Adding or removing a component first
 * resets the owner's layout state. layoutContainer and each size query first realign menu item
 * icons, so sizes are computed after alignment.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.plaf.basic.DefaultMenuLayout;

class MenuLayoutWrapper extends DefaultMenuLayout {
  final SmartPopupMenuUI owner;

MenuLayoutWrapper(SmartPopupMenuUI owner, Container target, int axis) {
super(target, axis);
this.owner = owner;
}

/**
 * The reset happens before the component is added, and likewise before removal.
 */
public void addLayoutComponent(Component comp, Object constraints) {
  SmartPopupMenuUI.resetLayoutOf(this.owner);
  super.addLayoutComponent(comp, constraints);
  }

public void removeLayoutComponent(Component comp) {
  SmartPopupMenuUI.resetLayoutOf(this.owner);
  super.removeLayoutComponent(comp);
}

public Dimension preferredLayoutSize(Container target) {
  SmartPopupMenuUI.alignMenuItemIconsOf(this.owner);
    return super.preferredLayoutSize(target);
      }

public void layoutContainer(Container target) {
      SmartPopupMenuUI.alignMenuItemIconsOf(this.owner);
      super.layoutContainer(target);
        }

public Dimension maximumLayoutSize(Container target) {
  SmartPopupMenuUI.alignMenuItemIconsOf(this.owner);
          return super.maximumLayoutSize(target);
            }

public Dimension minimumLayoutSize(Container target) {
  SmartPopupMenuUI.alignMenuItemIconsOf(this.owner);
              return super.minimumLayoutSize(target);
                    }
}
