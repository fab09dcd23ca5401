package talvatra;

import javax.swing.Icon;

/**
 * Icon holder that shows each new icon on the owner's label.
 */
class IconUpdater extends IconHolder {
  final Refreshable5 owner;

IconUpdater(Refreshable5 owner, Icon icon) {
super(icon);
this.owner = owner;
}

protected void setIcon(Icon next) {
Refreshable5.getIconLabel(this.owner).setIcon(next);
}
}
