package talvatra;

import java.util.Collection;

/**
 * Selection policy from fixed flags: which of the Add, Edit and Remove buttons a list editor
 * shows. Every item is accepted.
 */
final class ButtonOptions implements SelectionPolicy {

  private final boolean add;
  private final boolean edit;
  private final boolean remove;

  ButtonOptions(boolean add, boolean edit, boolean remove) {
    this.add = add;
    this.edit = edit;
    this.remove = remove;
  }

  public boolean isSingle() {
    return add;
  }

  public boolean isMultiple() {
    return edit;
  }

  public boolean isEmpty() {
    return remove;
  }

  public boolean isAll() {
    return false;
  }

  public boolean accepts(Object obj) {
    return true;
  }

  public boolean acceptsAll(Collection collection) {
    return true;
  }
}
