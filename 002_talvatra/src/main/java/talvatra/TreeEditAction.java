package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class TreeEditAction extends RowAction {
    public TreeEditAction(ColumnSelectionTable table, CompositeListener2 listener, ChangeAcceptor acceptor) {
        super(table, listener, acceptor, true);
    }

    /**
     * Removal is blocked if any selected setting is an SVN property.
     */
    protected boolean canRemove() {
        for (Iterator it = getSelectedItems().iterator(); it.hasNext();) {
            SvnProperty setting = (SvnProperty) it.next();
            if (SvnProperty.isSvnProperty(setting)) {
                return false;
            }
        }

        return super.canRemove();
    }

    /**
     * Settings that already have no value are removed, and the others are cleared first; the
     * selection is then restored near its lowest index.
     */
    protected void removeSelected() {
        int minSelectionIndex = getTable().getSelectionModel().getMinSelectionIndex();
        Set set = new HashSet();

        for (Iterator it = getSelectedItems().iterator(); it.hasNext();) {
            SvnProperty setting = (SvnProperty) it.next();
            if (setting.getValue() == null) {
                set.add(setting);
                continue;
            }
            setting.setValue(null, false);
        }

        if (!set.isEmpty()) {
            getModel().getItems().removeAll(set);
        } else {
            getModel().getItems().fireChanged();
        }

        Selections.restore(getTable(), minSelectionIndex);
    }

    protected boolean canEdit() {
        SvnProperty property = (SvnProperty) getSelection().getCurrent();
        if (property != null && !SvnProperty.isSvnProperty(property)) {
            return super.canEdit();
        }
        return false;
    }

    /**
     * The name is read before the edit, so a rename can be detected afterwards.
     */
    protected boolean applyEdit() {
        SvnProperty setting = (SvnProperty) getSelection().getCurrent();
        String s = setting.getName();
        super.applyEdit();

        // On a rename, the value moves to a new setting under the old name, and the edited setting
        // is left with no value.
        if (!CompareUtils.equalsNullSafe((Object) s, (Object) setting.getName()) && setting.getValue() != null) {
            SvnProperty renamed = new SvnProperty();
            renamed.setName(s);
            renamed.setValue(setting.getValue());
            setting.setValue(null);
            getModel().getItems().add(renamed);
            return true;
        }

        // A setting with no value and no owner is dropped from the list.
        if (setting.getValue() == null && setting.getOwner() == null) {
            getModel().getItems().remove(setting);
        }

        return true;
    }

    private Set getSelectedItems() {
        return getSelection().getItems();
    }
}
