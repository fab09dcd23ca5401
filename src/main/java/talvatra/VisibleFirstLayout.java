/*
 * Stacking layout in which every child fills the container's inner area, and visibility picks
 * which child shows. A child added to an empty container is shown and later ones are hidden.
 * Removing the visible child reveals one of the others. Sizes are the largest child size. Every
 * method except the two alignment getters calls EdtCheck.check, directly or through
 * preferredLayoutSize.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

final class VisibleFirstLayout implements LayoutManager2 {
  public VisibleFirstLayout() {
    EdtCheck.check();
  }


  public void addLayoutComponent(String name, Component component) {
    EdtCheck.check();

    if (name != null) {
      component.setName(name);
    }

    // AWT adds the component to its parent before calling this, so a count of 1 means it is the
    // first child.
    component.setVisible(component.getParent().getComponentCount() == 1);
  }


  public void removeLayoutComponent(Component component) {
    EdtCheck.check();

    if (component.isVisible()) {
      Container parent = component.getParent();

      // Only the first other child in component order is shown; if the removed child was the only
      // one, nothing else changes.
      for (Component child : parent.getComponents()) {
        if (child != component) {
          child.setVisible(true);
          break;
        }
      }
    }
  }


  public Dimension preferredLayoutSize(Container container) {
    EdtCheck.check();

    Insets insets = container.getInsets();
    int width = insets.left + insets.right;
    int height = insets.top + insets.bottom;

    Component[] components = container.getComponents();
    for (Component component : components) {
      Dimension dim = component.getPreferredSize();

      // Each total is a running maximum that starts at the insets sum: insets summing to 10 with
      // children 100 and 60 wide give 100.
      if (dim.width > width) {
        width = dim.width;
      }

      if (dim.height > height) {
        height = dim.height;
      }
    }

    return new Dimension(width, height);
  }


  public Dimension minimumLayoutSize(Container container) {
    EdtCheck.check();

    Insets insets = container.getInsets();
    int width = insets.left + insets.right;
    int height = insets.top + insets.bottom;

    Component[] components = container.getComponents();
    for (Component component : components) {
      Dimension dim = component.getMinimumSize();

      if (dim.width > width) {
        width = dim.width;
      }

      if (dim.height > height) {
        height = dim.height;
      }
    }

    return new Dimension(width, height);
  }


  public void layoutContainer(Container container) {
    EdtCheck.check();

    Insets insets = container.getInsets();
    Rectangle rect = container.getBounds();
    // Example: bounds of 200 by 100 with insets of 5 on every side give each child a 190 by 90
    // rectangle at (5, 5).
    int width = rect.width - (insets.left + insets.right);
    int height = rect.height - (insets.top + insets.bottom);

    Component[] components = container.getComponents();
    for (Component component : components) {
      component.setBounds(insets.left, insets.top, width, height);
    }
  }


  public void addLayoutComponent(Component component, Object o) {
    EdtCheck.check();

    component.setVisible(component.getParent().getComponentCount() == 1);
  }


  public Dimension maximumLayoutSize(Container container) {
    return preferredLayoutSize(container);
  }


  public float getLayoutAlignmentX(Container container) {
    return 0;
  }


  public float getLayoutAlignmentY(Container container) {
    return 0;
  }


  public void invalidateLayout(Container container) {
    EdtCheck.check();
  }
}
