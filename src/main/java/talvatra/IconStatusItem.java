/*
 * Status item showing a refresh icon with a linked IconAction panel. Checking it activates the
 * panel; unchecking it deactivates the panel and restores the refresh icon and default tooltip.
 */
package talvatra;

import javax.swing.Icon;

final class IconStatusItem extends AbstractStatusItem {
    private final IconHolder panel;
    private final Icon icon = Filter.getRefreshIcon();

    public IconStatusItem(ActionContext context, ChangeSetTracker owner, TransactionRefresher callback) {
        super(context, owner, callback);
        setIcon(this.icon);
        // The panel is built after setIcon, with this item and the same icon.
        panel = new IconAction(this, this.icon);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            this.panel.setActive(true);
        } else {
            this.panel.setActive(false);
            setIcon(this.icon);
            setDescription(TransactionStrings.refreshTooltip());
        }
        super.setChecked(checked);
    }

    public void setText(String str) {
        // New text becomes the description, and the panel is refreshed to pick it up.
        setDescription(str);
        this.panel.refresh();
    }
}
