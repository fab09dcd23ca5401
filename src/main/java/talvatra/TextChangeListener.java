/*
 * Document listener that refreshes its FieldPanel after each insertion or removal; attribute
 * changes reported through changedUpdate are ignored.
 */
package talvatra;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextChangeListener implements DocumentListener
{
  final FieldPanel owner;

  TextChangeListener(final FieldPanel owner)
  {
    this.owner = owner;
  }

  public void insertUpdate(final DocumentEvent e)
  {
    this.owner.refresh();
  }

  public void removeUpdate(final DocumentEvent e)
  {
    this.owner.refresh();
  }

  public void changedUpdate(final DocumentEvent e)
  {
  }
}
