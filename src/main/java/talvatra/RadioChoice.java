package talvatra;

import javax.swing.JRadioButton;

/**
 * Pairs a required, non-null radio button with an associated value, which may be null.
 */
final class RadioChoice {
  private final JRadioButton button;
  private final Object value;


  public RadioChoice(JRadioButton button, Object value) {
    Guard.requireNonNull(button);
    this.button = button;
    this.value = value;
  }


  public JRadioButton getButton() {
    return button;
  }


  public Object getValue() {
    return value;
  }
}
