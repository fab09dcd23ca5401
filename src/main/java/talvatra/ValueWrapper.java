/*
 * Tree node that wraps a non-null value and takes its display text from a LabelSource on every
 * toString call. Children are added through the base class, and the user object is the wrapped
 * value.
 */
package talvatra;

import java.util.List;

public final class ValueWrapper extends TreeNodeBase {
  private final LabelSource formatter;
  private Object value;

  public ValueWrapper(final Object value, final LabelSource formatter) {
    Guard.requireNonNull(value);
    Guard.requireNonNull(formatter);

    this.formatter = formatter;
    this.value = value;
  }

  public String toString() {
    return this.formatter.getLabel(this.value);
  }

  public Object getValue() {
    return this.value;
  }

  /**
   * Rejects null, as the constructor does.
   */
  void setValue(final Object value) {
    Guard.requireNonNull(value);
    this.value = value;
  }

  public void insertItem(final int pos, final ValueWrapper child) {
    this.insertChild(pos, child);
  }

  public void addItem(final ValueWrapper child) {
    this.addChild(child);
  }

  public List getChildren() {
    return getChildList();
  }

  public Object getUserObject() {
    return getValue();
  }
}
