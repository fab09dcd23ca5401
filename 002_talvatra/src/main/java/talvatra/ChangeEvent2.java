package talvatra;

import javax.swing.JComponent;

/**
 * A label and field pair that reports whether its input is valid and whether it was modified.
 */
public interface ChangeEvent2 {

  public JComponent getLabelComponent();

  public JComponent getFieldComponent();

  public boolean isValid();

  public boolean isModified();
}
