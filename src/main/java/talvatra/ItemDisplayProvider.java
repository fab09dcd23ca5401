/*
 * Supplies icons for changes and items, plus item labels and a special flag.
 */
package talvatra;

import javax.swing.Icon;

public interface ItemDisplayProvider {
  Icon iconFor(Marker2 change);

  Icon iconFor(ItemProvider item);

  String labelFor(ItemProvider item);

  boolean isSpecial(ItemProvider item);
}
