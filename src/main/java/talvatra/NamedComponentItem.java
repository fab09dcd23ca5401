/*
 * Copyable item pairing a component with a label. toString gives the label, and the component is
 * reachable only through the static getComponentOf.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * A named component item
 */
public final class NamedComponentItem extends CopyableItem {
  private final JComponent component;
  private final String label;


  NamedComponentItem(JComponent component, String label) {
    this.component = component;
    this.label = label;
  }

  private JComponent getComponent() {
    return component;
  }

  public String getLabel() {
    return label;
  }

  protected void copyFrom(NamedComponentItem otherItem) {
    // Only inherited state is copied; component and label are final and keep their values.
    super.copyFromItem(otherItem);
  }

  public String toString() {
    return label;
  }

  static JComponent getComponentOf(NamedComponentItem holder) {
    return holder.getComponent();
  }
}
