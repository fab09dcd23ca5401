/*
 * Represents a "prop" element with key, value and type attributes. The value is kept in this
 * class, and any other attribute name is passed on to KeyTypeEntry.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

final class PropertyElement extends KeyTypeEntry {
  /**
   * A fixed-size list, shared by every instance and returned as is from getAttributeNames.
   */
  private static final List ATTRIBUTES = Arrays.asList(new String[] {"key", "value", "type"});
  private String value;

  public PropertyElement() {
    super("prop");
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setAttribute(String s, String s1) {
    if (s.equals("value"))
      setValue(s1);
    else
      super.setAttribute(s, s1);
  }

  public String getAttribute(String s) {
    if (s.equals("value"))
      return value;
    else
      return super.getAttribute(s);
  }

  public List getAttributeNames() {
    return ATTRIBUTES;
  }
}
