/*
 * Shows a table of alternative sources and blocks acceptance until one row is selected. The list
 * model is built with three column renderers and gets its rows later through setItems. doWork and
 * getSelectedSource both read the single selection of the model's owner, and a double click fires
 * the OK action.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Panel where the user must choose one of three fixed alternative sources.
 */
final class SourcePanel extends AbstractPanel2 {
    /**
     * Field initializers run before the constructor body, so the model already exists when
     * initialize is called.
     */
    private final ItemListModel sources = createSourceList();

    public SourcePanel(ActionSource errorHandler) {
        super(new ModelWrapper(errorHandler));

        initialize();
        setTitle(MoveDetectionTexts.getAlternativeSourcesHeader());
    }

    /**
     * Validation fails until a source is selected.
     */
    protected void doWork() throws ItemException {
        if (Selections.getSingleSelectedObject(this.sources.getOwner()) == null) {
            throw new ItemException(this.sources.getOwner(), "Please select an alternative source");
        }
    }

    protected JComponent createPanel() {
        ColumnSelectionTable table = ColumnSelectionTable.create(this.sources);
        // Column 1 starts deselected.
        table.deselectColumn(1, false);

        // Double-clicking a row triggers the same OK action, so doWork still checks the selection.
        DoubleClickListener.install(table, getOkAction());

        TableScrollPane scroll = TableScrollPane.create(table);
        // Prefers 500 by 200 pixels and keeps the minimum size.
        SwingUtils.setPreferredSizeKeepingMinimum(scroll, new Dimension(500, 200));

        return scroll;
    }

    public DoublePair getSelectedSource() {
        // Gives null when no row is selected; any other selected item must be a DoublePair, or the
        // cast fails.
        return (DoublePair) Selections.getSingleSelectedObject(this.sources.getOwner());
    }

    public void setItems(List items) {
        this.sources.setItems(items);
    }

    private static ItemListModel createSourceList() {
        List list = new ArrayList();
        // These three entries are column renderers for the table, not the sources; the sources
        // come from setItems.
        list.add(new ValueChangeRenderer());
        list.add(new EntryStatusFormatter());
        list.add(new PercentRenderer());

        return ItemListModel.create(list);
    }
}
