/*
 * Element named "ref" that adds an id attribute to KeyTypeEntry. setAttribute and getAttribute
 * handle the "id" key here and pass every other key to the superclass.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

final class RefElement extends KeyTypeEntry {
  /**
   * The list from Arrays.asList is fixed-size and shared by all instances. It names key and type,
   * which the superclass handles, plus id.
   */
  private static final List ATTRIBUTE_NAMES = Arrays.asList(
      "key",
      "type",
      "id"
  );

  private String id;

  public RefElement() {
    super("ref");
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setAttribute(String key, String value) {
    if (key.equals("id")) {
      setId(value);
    } else {
      super.setAttribute(key, value);
    }
  }

  public String getAttribute(String key) {
    if (key.equals("id")) {
      return id;
    } else {
      return super.getAttribute(key);
    }
  }

  public List getAttributeNames() {
    return ATTRIBUTE_NAMES;
  }
}
