package talvatra;

import javax.swing.JComponent;

/**
 * A label and field pair that tells the form layout whether it is stacked (label above field) and
 * whether its field takes the spare width.
 */
public interface ChangeEvent2 {

  public JComponent getLabelComponent();

  public JComponent getFieldComponent();

  public boolean isCollapsible();

  public boolean isExpandable();
}
