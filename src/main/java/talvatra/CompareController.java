package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * Difference navigation of the commit compare view: the items are those of the view's current
 * selection handler, and the differences of each item's cached model are the entries the caret
 * moves between.
 */
final class CompareController extends TextSelectionSync {
    private final DocumentCache cache;
    private final CommitCompareView owner;

    public CompareController(DualPaneView view, DocumentCache cache, CommitCompareView owner) {
        super(view);
        this.cache = cache;
        this.owner = owner;
    }

    public DocumentCache getItemProvider() {
        return cache;
    }

    /**
     * Empty while the view has no selection handler.
     */
    public List getAllItems() {
        RevisionHandler handler = owner.getSelection();
        return handler != null ? handler.getItems() : Collections.EMPTY_LIST;
    }

    public boolean isSelectable(Object item) {
        RevisionHandler handler = owner.getSelection();
        return handler != null && handler.isSelectable(item);
    }

    /**
     * The view's model is set by the owner; moving to another item selects it in the handler.
     */
    protected void applySelection(Object item, ConflictPair scopedItem) {
        RevisionHandler handler = owner.getSelection();
        if (handler != null && item != null) {
            handler.applySelection(item);
        }
    }

    /**
     * Selects the object and moves to its first difference.
     */
    public void setSelectedObject(Object object) {
        updateSelection(object, null, true);
    }
}
