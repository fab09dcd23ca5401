package talvatra;

import java.util.List;

public final class ObjectSelectionProvider implements SelectionProvider {
    private final OwnerSource owner;

    public ObjectSelectionProvider(OwnerSource owner) {
        this.owner = owner;
    }

    public List getEntries() {
        return this.owner.getSelectedItems();
    }

    public UpdateAction createUpdateAction(Object obj, RepositoryPoolFactory factory, Context context) {
        // Only DoublePair items are supported; other items give null, false or no operation.
        if (!(obj instanceof DoublePair)) {
            return null;
        }
        // Updates use the pair's first path, while commits use the second.
        return UpdateAction.create((FilePath) ((DoublePair) obj).getFirst(), context, factory);
    }

    public CommitAction createCommitAction(Object obj, RepositoryPoolFactory factory, Context context) {
        if (!(obj instanceof DoublePair)) {
            return null;
        }
        return CommitAction.create((FilePath) ((DoublePair) obj).getSecond(), context, factory);
    }

    public boolean isSupported(Object obj) {
        if (!(obj instanceof DoublePair)) {
            return false;
        }
        return true;
    }

    public void remove(Object obj) {
        if (!(obj instanceof DoublePair)) {
            return;
        }
        this.owner.remove((DoublePair) obj);
    }
}
