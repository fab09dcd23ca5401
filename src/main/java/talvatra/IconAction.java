/*
 * Icon holder that forwards every icon change to its status item.
 */
package talvatra;

import javax.swing.Icon;

class IconAction extends IconHolder
{
  final IconStatusItem statusItem;

  IconAction(IconStatusItem iconstatusitem, Icon icon)
  {
    super(icon);
    statusItem = iconstatusitem;
  }

  protected void setIcon(Icon icon)
  {
    statusItem.setIcon(icon);
  }
}
