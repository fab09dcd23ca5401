/*
 * Editor of a text value with validation, reset and an active state.
 */
package talvatra;

public interface ValueEditor {
  ChangeEvent2 getSource();

  String getText();

  void setText(String value);

  void validate()
    throws ItemException;

  void reset();

  void setActive(boolean possible);
}
