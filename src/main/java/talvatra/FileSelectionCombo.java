package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Combo box of nodes. With no nodes it shows a text instead.
 */
final class FileSelectionCombo extends ModeSelector {
    public FileSelectionCombo(String header) {
        super(header);

        initialize();
    }

    /**
     * Enabled only when shown, with a node selected and more than one choice.
     */
    protected void refreshEnabled() {
        // enable combo box if shown
        boolean comboEnabled = isEnabled() && getSelectedNode() != null
                                && getItemCount() > 1;
        getComboBox().setEnabled(comboEnabled);
        getLabelComponent().setEnabled(isEnabled());
    }

    public Filter2 getSelectedNode() {
        Object sel = getSelectedItem();
        if (sel instanceof FilterHolder)
            return ((FilterHolder)sel).getHolder();

        return null;
    }

    /**
     * Selects the node identical to selection, or the first node if none matches. An empty list
     * shows singleNodeName instead.
     */
    public void populate(List nodes, Filter2 selection, String singleNodeName) {
        clearModel();

        if (nodes.size() > 0) {
            FilterHolder sel = null;
            for (Iterator it = nodes.iterator(); it.hasNext();) {
                Filter2 node = (Filter2)it.next();

                FilterHolder v = new FilterHolder(node);
                addItem(v);

                // Identity comparison. A later match overrides the default of the first item.
                if (sel == null || node == selection)
                    sel = v;
            }

            setSelectedItem3(sel);
        }
        else {
            addItem(singleNodeName);
        }

        setEnabledState(isEnabled());
    }
}
