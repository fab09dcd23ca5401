/*
 * Dialog wrapping an SvnPropertyEditor: setItems titles it after the entry's name and gives the
 * editor a sorted copy of the items, and getItems reads them back.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;

final class SortedCollectionPanel extends ButtonPanelBase {
    private final SvnPropertyEditor panel;

    public SortedCollectionPanel(ActionSource r) {
        panel = new SvnPropertyEditor(r);
        initialize();
    }

    protected JComponent createPanel() {
        return panel.createComponent();
    }

    public Collection getItems() {
        return panel.getItems();
    }

    public void setItems(ChangeEntry2 e, Collection collection) {
        setTitle(PropertyDialogTexts.getTitleFor(e.getName()));
        // Sorting a copy leaves the caller's collection in its order.
        final ArrayList list = new ArrayList(collection);
        Collections.sort(list, new PinnedFirstComparator());
        panel.setItems(list);
    }
}
