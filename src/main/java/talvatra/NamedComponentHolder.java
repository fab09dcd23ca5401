/*
 * Pairs a label with a component; the constructor checks both for null, and the pair is read only
 * through the static accessors getLabel and getComponent.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Holds a component together with a label
 * which explains the component.
 */
class NamedComponentHolder {
  private final String label;
  private final JComponent component;

  public NamedComponentHolder(String label, JComponent component) {
    Guard.requireNonNull((Object) label);
    Guard.requireNonNull(component);
    this.label = label;
    this.component = component;
  }

  static String getLabel(NamedComponentHolder holder) {
    return holder.label;
  }

  static JComponent getComponent(NamedComponentHolder holder) {
    return holder.component;
  }
}
