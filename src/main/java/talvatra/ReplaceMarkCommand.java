/*
 * A list task that marks each working copy item as replaced through SVNKit's WC client. Its
 * progress text is "Marking {0} as replaced". Both public sets contain only the MODIFIED state.
 */
package talvatra;

import lombok.SneakyThrows;
import java.util.List;
import java.util.Set;

final class ReplaceMarkCommand extends ListIterationTask {

    public static final Set REPLACED_KINDS = WorkingCopyStatus2.setOf(new WorkingCopyStatus2[]{
        WorkingCopyStatus2.MODIFIED
    });
    public static final Set REPLACED_FLAGS = NodeState.of(new NodeState[]{
        NodeState.MODIFIED
    });

    public ReplaceMarkCommand(List items) {
        super(items, "Marking {0} as replaced");
    }

    /**
     * SneakyThrows lets the checked SVNException from doMarkReplaced propagate without being
     * declared on this override.
     */
    @SneakyThrows
    protected void processItem(ChangeEntry2 change, Context context, ClientHolder client, ChangeObserver observer, Callbacks callbacks, DoubleValueListener progressListener) {
        logger.debug("Marking as replaced " + change);
        // Each item gets its own WC client with an event handler wired to the progress listener.
        // The item's path is turned into a file through the context.
        client.createWCClient(observer.createEventHandler(progressListener, true)).doMarkReplaced(context.toFile(change));
    }
}
