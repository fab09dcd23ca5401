/*
 * IntelliHints list popup that can be resized. After each data update it selects the first entry
 * and scrolls it into view, so a suggestion is always preselected when any exist.
 */
package talvatra;

import com.jidesoft.hints.AbstractListIntelliHints;
import com.jidesoft.popup.JidePopup;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

public abstract class ResizableListHints extends AbstractListIntelliHints {
    protected ResizableListHints(JTextComponent component) {
        super(component);
    }

    protected JidePopup createPopup() {
        JidePopup popup = super.createPopup();
        popup.setResizable(true);

        return popup;
    }

    protected void setListData(final Object[] data) {
        super.setListData(data);

        // Empty data is skipped, since index 0 has neither a selection nor cell bounds then.
        if (data.length > 0) {
            final JList currentList = getList();
            currentList.setSelectedIndex(0);
            currentList.scrollRectToVisible(currentList.getCellBounds(0, 0));
        }
    }
}
