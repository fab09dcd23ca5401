/*
 * Supplies an icon per revision number, with the source given through setSource.
 */
package talvatra;

import javax.swing.Icon;

public interface IconProvider {
  void setSource(Handler3 source);

  Icon getIcon(long revision);
}
