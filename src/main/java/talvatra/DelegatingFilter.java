/*
 * Entry handler that forwards each entry and its change list to an applier, adding the recursive
 * flag fixed at construction; a null applier is rejected.
 */
package talvatra;

import java.util.List;

final class DelegatingFilter implements EntryHandler {
    private final PropertyChangeApplier delegate;
    private final boolean recursive;

    public DelegatingFilter(PropertyChangeApplier delegate, boolean recursive) {
        Guard.requireNonNull(delegate);
        this.delegate = delegate;
        this.recursive = recursive;
    }

    public void handleEntries(final ChangeEntry2 entry, final List changes) {
        this.delegate.apply(entry, changes, recursive);
    }
}
