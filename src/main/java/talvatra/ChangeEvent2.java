package talvatra;

import javax.swing.JComponent;

/**
 * A label and field pair that tells the form layout whether its field takes the spare width
 * (isCollapsible) and whether it is stacked, label above a growing field (isExpandable).
 */
public interface ChangeEvent2 {

  public JComponent getLabelComponent();

  public JComponent getFieldComponent();

  public boolean isCollapsible();

  public boolean isExpandable();
}
