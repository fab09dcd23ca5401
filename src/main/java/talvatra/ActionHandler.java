/*
 * Declares the handler contract; getState returns getSelection unless an implementation overrides
 * it.
 */
package talvatra;

/**
 * Stateful computation handler.
 */
public interface ActionHandler {
  void close();

  void setValue(Object object);

  Object compute(Object object) throws ItemException;

  void reset();

  ObservableList getSelection();

  default ObservableList getState() {
    return getSelection();
  }
}
