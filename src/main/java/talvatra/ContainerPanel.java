/*
 * Shows one child at a time by visibility, with the first visible child counting as the selected
 * one. select hides that child, shows the requested one, revalidates and repaints, and then tells
 * the optional listener.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JPanel;

public final class ContainerPanel extends JPanel {
  private ComponentHandler selectionListener;

  public ContainerPanel() {
    setLayout(new VisibleFirstLayout());
    setFocusable(false);
  }

  public Component getSelectedComponent() {
    int index = indexOfVisible();
    if (index == -1) {
      return null;
    }

    return getComponent(index);
  }

  public void setSelectionListener(ComponentHandler listener) {
    selectionListener = listener;
  }

  // The form TabbedPanel calls.
  public void setActiveComponent(Component component) {
    select(component);
  }

  public void select(Component component) {
    Guard.requireNonNull(component);
    // Only direct children of this panel can be selected.
    Guard.checkCondition(component.getParent() == this);

    Component current = getSelectedComponent();
    // Reselecting the current child returns before the listener is called, so the listener hears
    // only real changes.
    if (current == component) {
      return;
    }

    if (current != null) {
      // Only this first visible child is hidden; any other visible children stay shown.
      current.setVisible(false);
    }

    component.setVisible(true);

    revalidate();
    repaint();

    if (selectionListener != null) {
      selectionListener.selectComponent(component);
    }
  }

  private int indexOfVisible() {
    for (int i = 0, componentsCount = getComponentCount(); i < componentsCount; i++) {
      if (getComponent(i).isVisible()) {
        return i;
      }
    }

    return -1;
  }
}
