/*
 * Remembers the field's text when focus arrives and refreshes the field when focus leaves, but
 * only if the text now differs, using a null-safe comparison.
 */
package talvatra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class TextFocusListener implements FocusListener
{
  final FieldPanel textField;

  TextFocusListener(final FieldPanel textField) 
  {
    this.textField = textField;
  }

  /**
   * Null until the first focusGained, so a focusLost before that compares against null.
   */
  private String originalText;

  public void focusGained(final FocusEvent e)
  {
    this.originalText = this.textField.getText();
  }

  public void focusLost(final FocusEvent e)
  {
    final String currentText = this.textField.getText();
    if ( !CompareUtils.equalsNullSafe((Object)this.originalText, (Object)currentText) )
    {
      this.textField.refresh();
    }
  }
}
