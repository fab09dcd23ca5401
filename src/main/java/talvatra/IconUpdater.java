/*
 * Icon holder whose icon changes are applied to the owner dialog's refresh button.
 */
package talvatra;

import javax.swing.Icon;

class IconUpdater extends IconHolder {
  final RevisionSelectionDialog owner;

IconUpdater(RevisionSelectionDialog owner, Icon icon) {
super(icon);
this.owner = owner;
}

protected void setIcon(Icon next) {
RevisionSelectionDialog.getRefreshButton(this.owner).setIcon(next);
}
}
