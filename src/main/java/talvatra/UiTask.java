package talvatra;

import java.util.Set;

/**
 * Runs on the event thread after a change-set move: the moved files join the operation's change
 * set (or leave every change set when it has none), then the change-set view is reset.
 */
final class UiTask implements Runnable {
    private final CollectChangesOperation owner;
    private final Set changes;

    UiTask(CollectChangesOperation owner, Set changes) {
        this.owner = owner;
        this.changes = changes;
    }

    public void run() {
        CollectChangesOperation.getNotifier(owner).propagate(changes, CollectChangesOperation.getFilter(owner), false);
        CollectChangesOperation.getResolver(owner).reset();
    }
}
