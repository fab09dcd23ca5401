/*
 * Supplies the icon, the text and a StringBuffer-based format for a displayed value; the icon can
 * vary with selection and focus.
 */
package talvatra;

import javax.swing.Icon;

public interface IconTextProvider {
  Icon getIcon(Object value, boolean selected, boolean focused);
  String getText(Object value);
  String format(StringBuffer buffer, Object value);
}
