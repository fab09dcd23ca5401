package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Commit entry for a detected move: records the move of the vanished first path to the second
 * path in the working copy, then commits the target as a copy, together with any parents the move
 * had to add. Keyed by the target, so it takes the place of the target's unversioned entry.
 */
public final class SmartMoveCommand implements CollectionFactory {
    private final DoublePair move;

    public SmartMoveCommand(final DoublePair move) {
        this.move = move;
    }

    public ChangeEntry2 createRoot() {
        return move.getSecond();
    }

    @SneakyThrows
    public Collection createCollection(final Context context, final ClientHolder clientHolder, final ChangeObserver changeObserver, final Callbacks callbacks, final DoubleValueListener progressMonitor) {
        VirtualCopyTask.performVirtualCopy(move.getFirst(), move.getSecond(), true, context, clientHolder, changeObserver, progressMonitor);

        final List result = new ArrayList();
        result.add(new Committable(move.getSecond(), CommitKind.COPIED));
        if (move.getSecond().getParent() != null) {
            result.addAll(UnversionedItem.collectAddedParents(move.getSecond().getParent(), context, clientHolder));
        }
        return result;
    }

    public String toString() {
        return "Move " + move.getFirst() + " to " + move.getSecond();
    }
}
