/*
 * List cell renderer for change-set groups that shows each group's repository as a display path
 * and no icon.
 */
package talvatra;

import javax.swing.Icon;

class LabelProvider extends LabelledListCellRenderer {
    final MultiGroupView owner;

    LabelProvider(MultiGroupView owner) {
        this.owner = owner;
    }

    protected String textOf(ChangeSetGroup group) {
        // A null group yields null text.
        if (group == null) {
            return null;
        }

        return PathUtils.getDisplayPath(group.getRepository());
    }

    protected Icon iconOf(ChangeSetGroup group) {
        return null;
    }

    /**
     * Both getters cast the node, so each list entry must be a ChangeSetGroup or null.
     */
    protected Icon getIcon(Object node) {
        return iconOf((ChangeSetGroup) node);
    }

    protected String getText(Object node) {
        return textOf((ChangeSetGroup) node);
    }
}
