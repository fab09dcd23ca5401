package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model with list-wide accessors and bulk changes.
 */
public class ItemModel extends DefaultComboBoxModel {

    public List getItems() {
        final List items = new ArrayList(getSize());
        for (int i = 0; i < getSize(); i++) {
            items.add(getElementAt(i));
        }
        return items;
    }

    public int getSelectedIndex() {
        return getIndexOf(getSelectedItem());
    }

    public void setItems(List items) {
        removeAllElements();
        addItems(items);
    }

    public void addItems(List items) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            addElement(it.next());
        }
    }

    public void removeAll() {
        removeAllElements();
    }
}
