/*
 * Wraps one working-copy entry as a delete: createRoot returns that entry, and createCollection
 * deletes its file through a client whose events report to the monitor.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;

import lombok.SneakyThrows;

public final class MissingItemDelete implements CollectionFactory {
    private final ChangeEntry2 target;

    /**
     * Deletes a missing working-copy item, then reports it as removed.
     */
    public MissingItemDelete(ChangeEntry2 target) {
        this.target = target;
    }

    public ChangeEntry2 createRoot() {
        return this.target;
    }

    /**
     * Checked exceptions from doDelete propagate undeclared, so a failed delete ends the call
     * before any committable is returned.
     */
    @SneakyThrows
    public Collection createCollection(final Context context, final ClientHolder access, ChangeObserver session, Callbacks options, final DoubleValueListener monitor) {
        // The two false flags ask SVNKit for a delete that is neither forced nor a dry run.
        access.createWCClient(session.createEventHandler(monitor, true)).doDelete(context.toFile(this.target), false, false);
        // Exactly one committable results: the target, marked REMOVED.
        return Collections.singleton(new Committable(this.target, CommitKind.DELETED));
    }

    public String toString() {
        return new StringBuffer().append("Missing ").append(this.target).toString();
    }
}
