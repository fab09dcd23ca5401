package talvatra;

import javax.swing.Icon;

/**
 * Object which provides an icon for user interface elements.
 *
 */
public interface IconProvider4
{
  /**
   * Return the icon to use.
   *
   * @return the icon
   */
  Icon getIcon();
}
