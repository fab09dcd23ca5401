/*
 * Row action for a table of settings that blocks removal and editing of entries recognised as SVN
 * properties. Removing clears the value of settings that have one and drops those already without
 * value, then selects again near the old first row. applyEdit handles a rename of a setting with a
 * value by adding a setting under the old name that takes over the value, leaving the renamed one
 * empty. It also removes settings left with neither value nor owner.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class TreeEditAction extends RowAction {
    public TreeEditAction(ColumnSelectionTable table, ListItemEditor listener, ChangeAcceptor acceptor) {
        super(table, listener, acceptor, true);
    }

    protected boolean canRemove() {
        // A single SVN property anywhere in the selection disables removal for the whole
        // selection.
        for (Iterator it = getSelectedItems().iterator(); it.hasNext();) {
            Setting setting = (Setting) it.next();
            if (SvnProperty.isSvnProperty(setting)) {
                return false;
            }
        }

        return super.canRemove();
    }

    protected void removeSelected() {
        int minSelectionIndex = getTable().getSelectionModel().getMinSelectionIndex();
        Set set = new HashSet();

        for (Iterator it = getSelectedItems().iterator(); it.hasNext();) {
            Setting setting = (Setting) it.next();
            // For example, a setting with value "x" is only cleared, while a setting whose value
            // is already null is removed from the model.
            if (setting.getValue() == null) {
                set.add(setting);
                continue;
            }
            setting.setValue(null, false);
        }

        // Exactly one notice is sent: removeAll when some settings were dropped, otherwise
        // fireChanged after the values were cleared.
        if (!set.isEmpty()) {
            getModel().getSelection().removeAll(set);
        } else {
            getModel().getSelection().fireChanged();
        }

        // Selects again around the lowest index selected before, since removed rows shift the
        // table.
        Selections.restore(getTable(), minSelectionIndex);
    }

    protected boolean canEdit() {
        // The current selection must be an SvnProperty, or the cast fails; a null current item
        // disables editing.
        SvnProperty property = (SvnProperty) getSelection().getCurrent();
        if (property != null && !SvnProperty.isSvnProperty(property)) {
            return super.canEdit();
        }
        return false;
    }

    protected boolean applyEdit() {
        Setting setting = (Setting) getSelection().getCurrent();
        // The name is read before super.applyEdit so that a rename can be detected afterwards.
        String s = setting.getName();
        super.applyEdit();

        if (!CompareUtils.equalsNullSafe((Object) s, (Object) setting.getName()) && setting.getValue() != null) {
            Setting renamed = new Setting();
            renamed.setName(s);
            renamed.setValue(setting.getValue());
            setting.setValue(null);
            getModel().getSelection().add(renamed);
            return true;
        }

        // A setting with no value and no owner is removed from the model.
        if (setting.getValue() == null && setting.getOwner() == null) {
            getModel().getSelection().remove(setting);
        }

        return true;
    }

    private Set getSelectedItems() {
        return getSelection().getItems();
    }

    private TableSelectionTracker getSelection() {
        return getSelectionModel();
    }
}
