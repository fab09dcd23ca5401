/*
 * Renders list cells with the formatter's tooltip text as the label and no icon. The Object hooks
 * cast to Rankable and forward to the typed methods.
 */
package talvatra;

import javax.swing.Icon;

public class TreeLabelProvider extends LabelledListCellRenderer
{
  private final LogFormatter model;

  public TreeLabelProvider(LogFormatter model)
  {
    this.model = Guard.requireNonNull(model);
  }

  protected String labelFor(Rankable obj) {
    return this.model.getTooltip(obj);
  }

  protected Icon iconFor(Rankable object) {
    return null;
  }

  protected Icon getIcon(Object v) {
    return iconFor((Rankable)v);
  }

  protected String getText(Object v)
  {
    return labelFor((Rankable)v);
  }
}
