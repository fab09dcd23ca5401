/*
 * Keeps a DualPaneView showing the report for the item selected in a table. install registers one
 * listener on the primary table and, when given, on the workbench list; whichever one fires, the
 * selection is read from the primary table, converted by the Transformer2, and the view is reset,
 * repainted or given the item's report from the DocumentCache. Listeners added through addListener
 * are told after every attempt to change the selection.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class PaneSelectionSynchronizer implements ListSelectionListener {

    public static PaneSelectionSynchronizer install(FlagChange repoView,
                                                 ItemListModel workbenchPanel, DualPaneView model,
                                                 DocumentCache itemProvider, Transformer2 converter) {

        Guard.requireNonNull(repoView);
        Guard.requireNonNull(model);

        final PaneSelectionSynchronizer handler = new PaneSelectionSynchronizer(repoView, model,
                itemProvider, converter);

        repoView.getTable().getSelectionModel()
                .addListSelectionListener(handler);

        if (workbenchPanel != null) {
            workbenchPanel.getOwner().getSelectionModel()
                    .addListSelectionListener(handler);
        }

        return handler;
    }

    private PaneSelectionSynchronizer(FlagChange repoView, DualPaneView model,
                                   DocumentCache itemProvider, Transformer2 converter) {

        Guard.requireNonNull(repoView);
        Guard.requireNonNull(model);
        Guard.requireNonNull(itemProvider);
        Guard.requireNonNull(converter);

        this.primaryList = repoView;
        this.view = model;
        this.itemProvider = itemProvider;
        this.converter = converter;
    }

    public void valueChanged(ListSelectionEvent e) {
        // Events during an ongoing adjustment are ignored; only the settled selection is
        // processed.
        if (e.getValueIsAdjusting()) {
            return;
        }

        final Object selected = Selections
                .getSingleSelectedObject(primaryList.getTable());
        // A null result clears the view; otherwise the selected row object is converted before
        // comparison.
        if (selected != null) {
            setCurrentSelection(converter.transform(selected));
        } else {
            setCurrentSelection(null);
        }
    }

    public Object getCurrentSelection() {
        return currentSelection;
    }

    private void setCurrentSelection(Object arcObject) {
        // Comparison is by identity: the same converted object does nothing and fires no event,
        // while an equal but distinct object counts as a change.
        if (currentSelection == arcObject) {
            return;
        }

        try {
            currentSelection = arcObject;

            if (arcObject == null) {
                view.reset();
            } else {
                // When the view already shows this item's report it is only repainted instead of
                // being given the model again.
                if (itemProvider.getReport(arcObject) == view.getModel()) {
                    view.repaintAll();
                } else {
                    Guard.requireNonNull(arcObject);
                    view.setModel(itemProvider.getReport(arcObject));
                }
            }
        } finally {
            // Fired in finally, so listeners hear of the change even if updating the view throws;
            // currentSelection is already set by then.
            listeners.fire(this);
        }
    }

    public void addListener(Command listener) {
        listeners.addListener(listener);
    }

    // Data members

    private final EventDispatcher listeners = new EventDispatcher();

    private final FlagChange primaryList;
    private final DualPaneView view;
    private final DocumentCache itemProvider;
    private final Transformer2 converter;

    private Object currentSelection;
}
