/*
 * Adapts a move selection model to RevisionHandler. Items come from the owner's selection, and
 * each method acts only on DoublePair items: it opens the pair's first path as a working copy
 * file, builds a diff model from its second path, or removes the pair from the owner.
 */
package talvatra;

import java.util.List;

public final class ObjectSelectionProvider implements RevisionHandler {
    private final MoveSelectionModel owner;

    public ObjectSelectionProvider(MoveSelectionModel owner) {
        this.owner = owner;
    }

    public List getItems() {
        return this.owner.getSelectedItems();
    }

    public WorkingCopyFile prepareItem(Object obj, RepositoryPoolFactory factory, Context context) {
        // Only DoublePair items are supported; other items give null, false or no operation.
        if (!(obj instanceof DoublePair)) {
            return null;
        }
        // Updates use the pair's first path, while commits use the second.
        return WorkingCopyFile.open((FilePath) ((DoublePair) obj).getFirst(), context, factory);
    }

    /**
     * Any object that is not a DoublePair gives null here as well, including a null argument,
     * since instanceof is false for null.
     */
    public DiffModel createEditor(Object obj, RepositoryPoolFactory factory, Context context) {
        if (!(obj instanceof DoublePair)) {
            return null;
        }
        return DiffModel.create((FilePath) ((DoublePair) obj).getSecond(), context, factory);
    }

    /**
     * Any DoublePair is selectable whatever its contents, while null is not.
     */
    public boolean isSelectable(Object obj) {
        if (!(obj instanceof DoublePair)) {
            return false;
        }
        return true;
    }

    public void applySelection(Object obj) {
        if (!(obj instanceof DoublePair)) {
            return;
        }
        this.owner.remove((DoublePair) obj);
    }
}
