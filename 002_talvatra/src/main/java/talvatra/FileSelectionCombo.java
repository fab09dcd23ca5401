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
    protected void updateState() {
        // enable combo box if shown
        boolean comboEnabled = isShown() && getSelectedNode() != null
                                && getItemCount() > 1;
        getComboBox().setEnabled(comboEnabled);
        getCaptionLabel().setEnabled(isShown());
    }

    public SelectableNode getSelectedNode() {
        Object sel = getSelectedItem();
        if (sel instanceof NodeHolder)
            return ((NodeHolder)sel).getNode();

        return null;
    }

    /**
     * Selects the node identical to selection, or the first node if none matches. An empty list
     * shows singleNodeName instead.
     */
    public void populate(List nodes, SelectableNode selection, String singleNodeName) {
        removeAllItems();

        if (nodes.size() > 0) {
            NodeHolder sel = null;
            for (Iterator it = nodes.iterator(); it.hasNext();) {
                SelectableNode node = (SelectableNode)it.next();

                NodeHolder v = new NodeHolder(node);
                addItem(v);

                // Identity comparison. A later match overrides the default of the first item.
                if (sel == null || node == selection)
                    sel = v;
            }

            setSelectedItem(sel);
        }
        else {
            showText(singleNodeName);
        }

        updateVisibility(isShown());
    }
}
